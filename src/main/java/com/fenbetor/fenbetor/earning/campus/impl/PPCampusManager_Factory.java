/*
 * Produces PPCampusManager instances from eleven providers, which are stored at construction and
 * read only in get(). The manager's inputs include a ServiceBindingHelper for CampusService, the
 * campus repository, trackers for the campus, user interaction and applications, GpsService, the
 * user repository, DebugInterface and TIManager. Building one manager can therefore pull in a
 * large part of the graph. Nothing is resolved in the constructor or in create, so a provider that
 * cannot yet supply its value fails only when get() is first called.
 */
package com.fenbetor.fenbetor.earning.campus.impl;

import android.app.Application;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.earning.CampusTracker;
import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.campus.CampusRepository;
import com.fenbetor.fenbetor.earning.campus.CampusService;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.teacherincentives.TIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPCampusManager_Factory implements Factory<PPCampusManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<CampusRepository> campusRepositoryProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  /**
   * Like the service provider in the auto-earning manager factory, this one supplies a helper that
   * wraps CampusService, not the service object.
   */
  private final Provider<ServiceBindingHelper<CampusService>> campusServiceProvider;

  private final Provider<CampusTracker> campusTrackerProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<GpsService> gpsServiceProvider;

  /**
   * This provider is declared against UserRepositoryInterface, so any binding of that interface
   * satisfies it. The auto-earning manager factory, by contrast, requires the concrete
   * UserRepository.
   */
  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  /**
   * Which DebugInterface implementation the manager receives is decided entirely by the provider
   * bound here.
   */
  private final Provider<DebugInterface> debugProvider;

  private final Provider<TIManager> tiManagerProvider;

  public PPCampusManager_Factory(Provider<Application> applicationProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<ServiceBindingHelper<CampusService>> campusServiceProvider,
      Provider<CampusTracker> campusTrackerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider, Provider<DebugInterface> debugProvider,
      Provider<TIManager> tiManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.campusRepositoryProvider = campusRepositoryProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
    this.campusServiceProvider = campusServiceProvider;
    this.campusTrackerProvider = campusTrackerProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.debugProvider = debugProvider;
    this.tiManagerProvider = tiManagerProvider;
  }

  @Override
  public PPCampusManager get() {
    // The providers are read left to right in constructor parameter order, and a new
    // PPCampusManager is built on every call. If get() is called twice, each manager gets whatever
    // its providers hand out, whether shared or not.
    return new PPCampusManager(applicationProvider.get(), campusRepositoryProvider.get(), earningNotificationManagerProvider.get(), campusServiceProvider.get(), campusTrackerProvider.get(), userInteractionTrackerProvider.get(), applicationTrackerProvider.get(), gpsServiceProvider.get(), userRepositoryProvider.get(), debugProvider.get(), tiManagerProvider.get());
  }

  /**
   * This method does no more than the public constructor: it stores the eleven providers without
   * reading or checking them.
   */
  public static PPCampusManager_Factory create(Provider<Application> applicationProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<ServiceBindingHelper<CampusService>> campusServiceProvider,
      Provider<CampusTracker> campusTrackerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider, Provider<DebugInterface> debugProvider,
      Provider<TIManager> tiManagerProvider) {
    return new PPCampusManager_Factory(applicationProvider, campusRepositoryProvider, earningNotificationManagerProvider, campusServiceProvider, campusTrackerProvider, userInteractionTrackerProvider, applicationTrackerProvider, gpsServiceProvider, userRepositoryProvider, debugProvider, tiManagerProvider);
  }
}
