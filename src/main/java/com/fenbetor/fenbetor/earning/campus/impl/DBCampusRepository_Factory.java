/*
 * Builds DBCampusRepository from a PPDatabase and an ErrorTracker, holding both as providers and
 * resolving them only when get() is called. Each call therefore produces a new repository around
 * whatever those providers return at that moment.
 */
package com.fenbetor.fenbetor.earning.campus.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBCampusRepository_Factory implements Factory<DBCampusRepository> {
  private final Provider<PPDatabase> databaseProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public DBCampusRepository_Factory(Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.databaseProvider = databaseProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public DBCampusRepository get() {
    // The argument order matches the repository's constructor: the database first, then the error
    // tracker.
    return new DBCampusRepository(databaseProvider.get(), errorTrackerProvider.get());
  }

  public static DBCampusRepository_Factory create(Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new DBCampusRepository_Factory(databaseProvider, errorTrackerProvider);
  }
}
