/*
 * Builds DBUserSchoolRepository instances that pair a PPDatabase with an ErrorTracker. The
 * providers are stored, not resolved, at construction. Each get() call resolves them, first the
 * database and then the tracker, and passes both to a new repository, so a provider failure
 * surfaces from get() rather than from create().
 */
package com.fenbetor.schools.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBUserSchoolRepository_Factory implements Factory<DBUserSchoolRepository> {
  private final Provider<PPDatabase> databaseProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public DBUserSchoolRepository_Factory(Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.databaseProvider = databaseProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public DBUserSchoolRepository get() {
    return new DBUserSchoolRepository(databaseProvider.get(), errorTrackerProvider.get());
  }

  public static DBUserSchoolRepository_Factory create(
      Provider<PPDatabase> databaseProvider, Provider<ErrorTracker> errorTrackerProvider) {
    return new DBUserSchoolRepository_Factory(databaseProvider, errorTrackerProvider);
  }
}
