/*
 * Injects three fields into an existing PPGoalService: a GoalManager, a UserInteractionTracker and
 * an EarningNotificationManager. The constructor and create() keep the three providers.
 * injectMembers resolves each provider in turn and passes its value to a matching static setter,
 * and those setters can also be called on their own with a ready value.
 */
package com.fenbetor.fenbetor.earning.goal.impl;

import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.goal.GoalManager;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPGoalService_MembersInjector implements MembersInjector<PPGoalService> {
  private final Provider<GoalManager> goalManagerProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  public PPGoalService_MembersInjector(
      Provider<GoalManager> goalManagerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    this.goalManagerProvider = goalManagerProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
  }

  public static MembersInjector<PPGoalService> create(
      Provider<GoalManager> goalManagerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    return new PPGoalService_MembersInjector(goalManagerProvider, userInteractionTrackerProvider, earningNotificationManagerProvider);
  }

  @Override
  public void injectMembers(PPGoalService instance) {
    // Assignments happen one at a time in this order. If a later provider throws, the earlier
    // fields are already set and the instance is left partly injected.
    injectGoalManager(instance, goalManagerProvider.get());
    injectUserInteractionTracker(instance, userInteractionTrackerProvider.get());
    injectEarningNotificationManager(instance, earningNotificationManagerProvider.get());
  }

  /**
   * Direct field write without checks. All three setters need the target fields to be reachable
   * from this package, and each overwrites any value already present.
   */
  public static void injectGoalManager(PPGoalService instance, GoalManager goalManager) {
    instance.goalManager = goalManager;
  }

  public static void injectUserInteractionTracker(PPGoalService instance,
      UserInteractionTracker userInteractionTracker) {
    instance.userInteractionTracker = userInteractionTracker;
  }

  public static void injectEarningNotificationManager(PPGoalService instance,
      EarningNotificationManager earningNotificationManager) {
    instance.earningNotificationManager = earningNotificationManager;
  }
}
