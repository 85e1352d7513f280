/*
 * Builds DBListSchoolRepository instances for Dagger from a PPDatabase provider and a SchoolRoutes
 * provider. Each get() call asks both providers for a value and passes them to the constructor in
 * that order. Whether repeated get() calls share objects depends on how those two providers are
 * bound.
 */
package com.fenbetor.schools.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBListSchoolRepository_Factory implements Factory<DBListSchoolRepository> {
  private final Provider<PPDatabase> databaseProvider;

  private final Provider<SchoolRoutes> schoolRouterProvider;

  public DBListSchoolRepository_Factory(Provider<PPDatabase> databaseProvider,
      Provider<SchoolRoutes> schoolRouterProvider) {
    this.databaseProvider = databaseProvider;
    this.schoolRouterProvider = schoolRouterProvider;
  }

  @Override
  public DBListSchoolRepository get() {
    return new DBListSchoolRepository(databaseProvider.get(), schoolRouterProvider.get());
  }

  public static DBListSchoolRepository_Factory create(
      Provider<PPDatabase> databaseProvider, Provider<SchoolRoutes> schoolRouterProvider) {
    return new DBListSchoolRepository_Factory(databaseProvider, schoolRouterProvider);
  }
}
