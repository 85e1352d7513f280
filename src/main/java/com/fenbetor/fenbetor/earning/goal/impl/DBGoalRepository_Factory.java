/*
 * Creates DBGoalRepository instances from a PPDatabase provider and an ErrorTracker provider. Both
 * are stored at construction, resolved again inside each get() call, and passed to the repository
 * constructor in that order.
 */
package com.fenbetor.fenbetor.earning.goal.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBGoalRepository_Factory implements Factory<DBGoalRepository> {
  private final Provider<PPDatabase> databaseProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public DBGoalRepository_Factory(Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.databaseProvider = databaseProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public DBGoalRepository get() {
    return new DBGoalRepository(databaseProvider.get(), errorTrackerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. Neither checks its arguments, so a
   * null provider only shows up as a NullPointerException when get() runs.
   */
  public static DBGoalRepository_Factory create(Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new DBGoalRepository_Factory(databaseProvider, errorTrackerProvider);
  }
}
