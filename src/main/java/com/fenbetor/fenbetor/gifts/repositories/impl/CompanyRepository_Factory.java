/*
 * Builds CompanyRepository instances for injection from a GPS service provider and two PPDatabase
 * providers. Each get call asks all three providers again and builds a new repository from their
 * results.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.services.gps.GpsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyRepository_Factory implements Factory<CompanyRepository> {
  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<PPDatabase> databaseProvider;

  /**
   * Has the same type as databaseProvider, so only argument position tells the two apart; swapping
   * them still compiles but gives the repository the wrong database.
   */
  private final Provider<PPDatabase> memoryDatabaseProvider;

  public CompanyRepository_Factory(
      Provider<GpsService> gpsServiceProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<PPDatabase> memoryDatabaseProvider) {
    this.gpsServiceProvider = gpsServiceProvider;
    this.databaseProvider = databaseProvider;
    this.memoryDatabaseProvider = memoryDatabaseProvider;
  }

  @Override
  public CompanyRepository get() {
    // Argument order must match the repository constructor: GPS service, then database, then
    // memory database.
    return new CompanyRepository(
        gpsServiceProvider.get(), databaseProvider.get(), memoryDatabaseProvider.get());
  }

  public static CompanyRepository_Factory create(
      Provider<GpsService> gpsServiceProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<PPDatabase> memoryDatabaseProvider) {
    return new CompanyRepository_Factory(gpsServiceProvider, databaseProvider, memoryDatabaseProvider);
  }
}
