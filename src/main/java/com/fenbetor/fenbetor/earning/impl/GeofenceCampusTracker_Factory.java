/*
 * Builds GeofenceCampusTracker objects for Dagger from six stored providers, one for each
 * constructor argument. The constructor and the static create method only keep the providers. No
 * dependency is fetched until get runs, so creating this factory never touches the school
 * repository, GPS service or application. Each get call asks every provider again and passes the
 * results straight into a new tracker. Whether a dependency is shared or fresh therefore depends
 * on how its Provider is bound, not on this class.
 */
package com.fenbetor.fenbetor.earning.impl;

import android.app.Application;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.earning.GeofenceManager;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.schools.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceCampusTracker_Factory implements Factory<GeofenceCampusTracker> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<DebugInterface> debugProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<Application> applicationProvider;

  public GeofenceCampusTracker_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<GpsService> gpsServiceProvider, Provider<DebugInterface> debugProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<Application> applicationProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.debugProvider = debugProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GeofenceCampusTracker get() {
    // Providers are read left to right in the order the tracker's constructor takes them, so any
    // work done while obtaining a dependency happens in that order.
    return new GeofenceCampusTracker(schoolRepositoryProvider.get(), userRepositoryProvider.get(), gpsServiceProvider.get(), debugProvider.get(), geofenceManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Static alias for the constructor that checks nothing; a null provider only fails once get
   * tries to read it.
   */
  public static GeofenceCampusTracker_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<GpsService> gpsServiceProvider, Provider<DebugInterface> debugProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<Application> applicationProvider) {
    return new GeofenceCampusTracker_Factory(schoolRepositoryProvider, userRepositoryProvider, gpsServiceProvider, debugProvider, geofenceManagerProvider, applicationProvider);
  }
}
