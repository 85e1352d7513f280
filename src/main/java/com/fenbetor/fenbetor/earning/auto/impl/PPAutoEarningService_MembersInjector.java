/*
 * Fills four fields of an existing PPAutoEarningService after the object has been created, instead
 * of passing them to a constructor. injectMembers fetches one value from each provider and hands
 * it to a static setter, which assigns the field directly. This only works because those fields
 * are visible to this class within the same package. Until injectMembers runs on an instance, code
 * in that service cannot count on these fields holding the injected objects.
 */
package com.fenbetor.fenbetor.earning.auto.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.campus.CampusManager;
import com.fenbetor.fenbetor.earning.goal.GoalManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPAutoEarningService_MembersInjector implements MembersInjector<PPAutoEarningService> {
  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  private final Provider<CampusManager> campusManagerProvider;

  private final Provider<GoalManager> goalManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PPAutoEarningService_MembersInjector(
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<CampusManager> campusManagerProvider, Provider<GoalManager> goalManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
    this.campusManagerProvider = campusManagerProvider;
    this.goalManagerProvider = goalManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers holding it can only call
   * injectMembers. The static setters below stay reachable by class name.
   */
  public static MembersInjector<PPAutoEarningService> create(
      Provider<EarningNotificationManager> earningNotificationManagerProvider,
      Provider<CampusManager> campusManagerProvider, Provider<GoalManager> goalManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PPAutoEarningService_MembersInjector(earningNotificationManagerProvider, campusManagerProvider, goalManagerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PPAutoEarningService instance) {
    // The providers are read in this fixed order, with one get() each per call. Calling
    // injectMembers twice on the same instance replaces all four fields with whatever the
    // providers return the second time.
    injectEarningNotificationManager(instance, earningNotificationManagerProvider.get());
    injectCampusManager(instance, campusManagerProvider.get());
    injectGoalManager(instance, goalManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectEarningNotificationManager(PPAutoEarningService instance,
      EarningNotificationManager earningNotificationManager) {
    instance.earningNotificationManager = earningNotificationManager;
  }

  public static void injectCampusManager(PPAutoEarningService instance,
      CampusManager campusManager) {
    instance.campusManager = campusManager;
  }

  public static void injectGoalManager(PPAutoEarningService instance, GoalManager goalManager) {
    instance.goalManager = goalManager;
  }

  public static void injectSharedPreferences(PPAutoEarningService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
