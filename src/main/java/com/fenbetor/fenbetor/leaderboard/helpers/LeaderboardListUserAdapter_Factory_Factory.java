/*
 * Dagger factory that builds a LeaderboardListUserAdapter.Factory from the Activity its provider
 * supplies, resolving the Activity again on each get call.
 */
package com.fenbetor.fenbetor.leaderboard.helpers;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaderboardListUserAdapter_Factory_Factory implements Factory<LeaderboardListUserAdapter.Factory> {
  private final Provider<Activity> activityProvider;

  public LeaderboardListUserAdapter_Factory_Factory(Provider<Activity> activityProvider) {  
    this.activityProvider = activityProvider;
  }

  @Override
  public LeaderboardListUserAdapter.Factory get() {  
    // Nothing is cached, so each call returns a new Factory instance.
    return new LeaderboardListUserAdapter.Factory(activityProvider.get());
  }

  public static LeaderboardListUserAdapter_Factory_Factory create(Provider<Activity> activityProvider) {  
      return new LeaderboardListUserAdapter_Factory_Factory(activityProvider);
  }
}
