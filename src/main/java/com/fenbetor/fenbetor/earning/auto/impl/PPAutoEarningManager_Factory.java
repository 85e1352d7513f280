/*
 * Supplies PPAutoEarningManager instances by holding thirteen providers, one per constructor
 * argument, and resolving them only when get() is called. The constructor and the static create
 * method only store the providers. get() is the one place that reads them and calls the manager's
 * constructor, so the field order, the parameter order and the argument order in get() must all
 * line up. Several of these inputs, such as the application, TIRepository, AutoEarningRepository
 * and GpsService, also feed the alarm or campus factories, and whether those objects are shared
 * depends on how the providers are bound.
 */
package com.fenbetor.fenbetor.earning.auto.impl;

import android.app.Application;

import com.fenbetor.fenbetor.earning.CampusTracker;
import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.earning.auto.AutoEarningService;
import com.fenbetor.fenbetor.earning.campus.CampusManager;
import com.fenbetor.fenbetor.earning.goal.GoalManager;
import com.fenbetor.fenbetor.lock.LockTracker;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.teacherincentives.TIManager;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPAutoEarningManager_Factory implements Factory<PPAutoEarningManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<TIManager> tiManagerProvider;

  private final Provider<LockTracker> lockTrackerProvider;

  private final Provider<CampusTracker> campusTrackerProvider;

  private final Provider<CampusManager> campusManagerProvider;

  private final Provider<GoalManager> goalManagerProvider;

  /**
   * The provider yields a ServiceBindingHelper wrapping AutoEarningService rather than the service
   * itself, so the manager receives the helper object and not a service instance.
   */
  private final Provider<ServiceBindingHelper<AutoEarningService>> autoEarningServiceProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  private final Provider<GpsService> gpsServiceProvider;

  /**
   * This provider is typed to the concrete UserRepository class from the impl package, while the
   * campus manager factory asks for UserRepositoryInterface, so the binding supplied here must
   * produce that exact class.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public PPAutoEarningManager_Factory(Provider<Application> applicationProvider,
      Provider<TIRepository> tiRepositoryProvider, Provider<TIManager> tiManagerProvider,
      Provider<LockTracker> lockTrackerProvider, Provider<CampusTracker> campusTrackerProvider,
      Provider<CampusManager> campusManagerProvider, Provider<GoalManager> goalManagerProvider,
      Provider<ServiceBindingHelper<AutoEarningService>> autoEarningServiceProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<GpsService> gpsServiceProvider, Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.tiManagerProvider = tiManagerProvider;
    this.lockTrackerProvider = lockTrackerProvider;
    this.campusTrackerProvider = campusTrackerProvider;
    this.campusManagerProvider = campusManagerProvider;
    this.goalManagerProvider = goalManagerProvider;
    this.autoEarningServiceProvider = autoEarningServiceProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PPAutoEarningManager get() {
    // Each call builds a new manager and calls get() on all thirteen providers in parameter order,
    // left to right. If one provider throws, construction stops and the exception reaches the
    // caller, but any providers already queried have done their work.
    return new PPAutoEarningManager(applicationProvider.get(), tiRepositoryProvider.get(), tiManagerProvider.get(), lockTrackerProvider.get(), campusTrackerProvider.get(), campusManagerProvider.get(), goalManagerProvider.get(), autoEarningServiceProvider.get(), userInteractionTrackerProvider.get(), autoEarningRepositoryProvider.get(), earningNotificationManagerProvider.get(), gpsServiceProvider.get(), userRepositoryProvider.get());
  }

  /**
   * This static counterpart of the constructor adds no checks, so null providers are accepted here
   * and fail only when get() dereferences them with a NullPointerException.
   */
  public static PPAutoEarningManager_Factory create(Provider<Application> applicationProvider,
      Provider<TIRepository> tiRepositoryProvider, Provider<TIManager> tiManagerProvider,
      Provider<LockTracker> lockTrackerProvider, Provider<CampusTracker> campusTrackerProvider,
      Provider<CampusManager> campusManagerProvider, Provider<GoalManager> goalManagerProvider,
      Provider<ServiceBindingHelper<AutoEarningService>> autoEarningServiceProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<GpsService> gpsServiceProvider, Provider<UserRepository> userRepositoryProvider) {
    return new PPAutoEarningManager_Factory(applicationProvider, tiRepositoryProvider, tiManagerProvider, lockTrackerProvider, campusTrackerProvider, campusManagerProvider, goalManagerProvider, autoEarningServiceProvider, userInteractionTrackerProvider, autoEarningRepositoryProvider, earningNotificationManagerProvider, gpsServiceProvider, userRepositoryProvider);
  }
}
