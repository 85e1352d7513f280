/*
 * Produces a PPGoalViewModel each time get() is called. It pulls a GoalManager, a CampusTracker
 * and SharedPreferences from the stored providers and passes them to the constructor in that
 * order.
 */
package com.fenbetor.fenbetor.earning.goal.viewmodels.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.earning.CampusTracker;
import com.fenbetor.fenbetor.earning.goal.GoalManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGoalViewModel_Factory implements Factory<PPGoalViewModel> {
  private final Provider<GoalManager> goalManagerProvider;

  private final Provider<CampusTracker> campusTrackerProvider;

  /**
   * The view model gets its SharedPreferences only through this provider, so which preferences it
   * sees is decided by whatever supplies the provider.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PPGoalViewModel_Factory(Provider<GoalManager> goalManagerProvider,
      Provider<CampusTracker> campusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.goalManagerProvider = goalManagerProvider;
    this.campusTrackerProvider = campusTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * No instance is cached, so two calls return two distinct view models.
   */
  @Override
  public PPGoalViewModel get() {
    return new PPGoalViewModel(goalManagerProvider.get(), campusTrackerProvider.get(), sharedPreferencesProvider.get());
  }

  public static PPGoalViewModel_Factory create(Provider<GoalManager> goalManagerProvider,
      Provider<CampusTracker> campusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PPGoalViewModel_Factory(goalManagerProvider, campusTrackerProvider, sharedPreferencesProvider);
  }
}
