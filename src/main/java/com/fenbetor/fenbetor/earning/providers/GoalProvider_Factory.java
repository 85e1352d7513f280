/*
 * Hands out GoalProvider objects: the GoalManager provider kept at construction is read each time
 * get runs, and a new GoalProvider is built around the result, so nothing is cached here.
 */
package com.fenbetor.fenbetor.earning.providers;

import com.fenbetor.fenbetor.earning.goal.GoalManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalProvider_Factory implements Factory<GoalProvider> {
  private final Provider<GoalManager> goalManagerProvider;

  public GoalProvider_Factory(Provider<GoalManager> goalManagerProvider) {
    this.goalManagerProvider = goalManagerProvider;
  }

  @Override
  public GoalProvider get() {
    return new GoalProvider(goalManagerProvider.get());
  }

  public static GoalProvider_Factory create(Provider<GoalManager> goalManagerProvider) {
    return new GoalProvider_Factory(goalManagerProvider);
  }
}
