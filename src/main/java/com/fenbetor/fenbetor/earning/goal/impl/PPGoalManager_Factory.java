/*
 * Assembles a PPGoalManager from eight separately supplied dependencies. The constructor and
 * create() only capture the providers, and nothing is resolved until get() is called. Each get()
 * asks all eight providers for a value, left to right, and passes them by position to the
 * PPGoalManager constructor, so every call produces a new manager. The goal service arrives
 * wrapped in a ServiceBindingHelper rather than as a GoalService itself.
 */
package com.fenbetor.fenbetor.earning.goal.impl;

import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.goal.GoalRepository;
import com.fenbetor.fenbetor.earning.goal.GoalService;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.teacherincentives.TIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGoalManager_Factory implements Factory<PPGoalManager> {
  private final Provider<GoalRepository> goalRepositoryProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  /**
   * Provides the binding helper, not a GoalService. The helper is what PPGoalManager receives, so
   * no GoalService is resolved by this class.
   */
  private final Provider<ServiceBindingHelper<GoalService>> goalServiceProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<TIManager> tiManagerProvider;

  /**
   * Parameter order mirrors the PPGoalManager constructor and must stay in step with it and with
   * create(). Adding a dependency means adding a field, a parameter here, one in create() and an
   * argument in get().
   */
  public PPGoalManager_Factory(Provider<GoalRepository> goalRepositoryProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<ServiceBindingHelper<GoalService>> goalServiceProvider,
      Provider<GpsService> gpsServiceProvider, Provider<TIManager> tiManagerProvider) {
    this.goalRepositoryProvider = goalRepositoryProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
    this.goalServiceProvider = goalServiceProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.tiManagerProvider = tiManagerProvider;
  }

  @Override
  public PPGoalManager get() {
    // Java evaluates these arguments left to right, so goalRepositoryProvider is queried first and
    // tiManagerProvider last. If any provider throws, the ones before it have already been
    // resolved and no manager is built.
    return new PPGoalManager(goalRepositoryProvider.get(), userInteractionTrackerProvider.get(), applicationTrackerProvider.get(), userRepositoryProvider.get(), earningNotificationManagerProvider.get(), goalServiceProvider.get(), gpsServiceProvider.get(), tiManagerProvider.get());
  }

  public static PPGoalManager_Factory create(Provider<GoalRepository> goalRepositoryProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<ServiceBindingHelper<GoalService>> goalServiceProvider,
      Provider<GpsService> gpsServiceProvider, Provider<TIManager> tiManagerProvider) {
    return new PPGoalManager_Factory(goalRepositoryProvider, userInteractionTrackerProvider, applicationTrackerProvider, userRepositoryProvider, earningNotificationManagerProvider, goalServiceProvider, gpsServiceProvider, tiManagerProvider);
  }
}
