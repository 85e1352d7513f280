/*
 * Creates AndroidGpsPermissionTracker objects for Dagger, each given the GpsService that
 * gpsServiceProvider yields when get is called.
 */
package com.fenbetor.fenbetor.services.gps;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidGpsPermissionTracker_Factory implements Factory<AndroidGpsPermissionTracker> {
  private final Provider<GpsService> gpsServiceProvider;

  public AndroidGpsPermissionTracker_Factory(Provider<GpsService> gpsServiceProvider) {
    this.gpsServiceProvider = gpsServiceProvider;
  }

  @Override
  public AndroidGpsPermissionTracker get() {
    // A fresh tracker per call; the GpsService is shared only if the provider returns the same
    // instance.
    return new AndroidGpsPermissionTracker(gpsServiceProvider.get());
  }

  public static AndroidGpsPermissionTracker_Factory create(
      Provider<GpsService> gpsServiceProvider) {
    return new AndroidGpsPermissionTracker_Factory(gpsServiceProvider);
  }
}
