/*
 * Dagger factory that builds a LeaderboardListSchoolAdapter.Factory from the Activity its provider
 * supplies, resolving the Activity again on each get call.
 */
package com.fenbetor.fenbetor.leaderboard.helpers;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaderboardListSchoolAdapter_Factory_Factory implements Factory<LeaderboardListSchoolAdapter.Factory> {
  private final Provider<Activity> activityProvider;

  public LeaderboardListSchoolAdapter_Factory_Factory(Provider<Activity> activityProvider) {  
    this.activityProvider = activityProvider;
  }

  @Override
  public LeaderboardListSchoolAdapter.Factory get() {  
    // Nothing is cached, so each call returns a new Factory instance.
    return new LeaderboardListSchoolAdapter.Factory(activityProvider.get());
  }

  public static LeaderboardListSchoolAdapter_Factory_Factory create(Provider<Activity> activityProvider) {  
      return new LeaderboardListSchoolAdapter_Factory_Factory(activityProvider);
  }
}
