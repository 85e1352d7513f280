/*
 * Supplies PPGpsService instances to dependency injection. Five providers, for the Application,
 * ErrorTracker, GpsObservableFactory, SharedPreferences and ApplicationTracker, are captured when
 * the factory is created, either directly or through the static create method. Each get call
 * resolves all five at that moment and passes them to the PPGpsService constructor, so the service
 * is built from whatever each provider returns at call time.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;
import android.content.SharedPreferences;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.gps.GpsObservableFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGpsService_Factory implements Factory<PPGpsService> {
  private final Provider<Application> applicationProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  /**
   * Typed to the GpsObservableFactory interface, so the injection graph decides which
   * implementation the service receives.
   */
  private final Provider<GpsObservableFactory> gpsObservableFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPGpsService_Factory(
      Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<GpsObservableFactory> gpsObservableFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.gpsObservableFactoryProvider = gpsObservableFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPGpsService get() {
    // Providers are resolved left to right in constructor parameter order, and a new service is
    // constructed on every call.
    return new PPGpsService(
        applicationProvider.get(),
        errorTrackerProvider.get(),
        gpsObservableFactoryProvider.get(),
        sharedPreferencesProvider.get(),
        applicationTrackerProvider.get());
  }

  /**
   * Static shorthand equivalent to calling the constructor with the same five providers in the
   * same order.
   */
  public static PPGpsService_Factory create(
      Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<GpsObservableFactory> gpsObservableFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPGpsService_Factory(
        applicationProvider,
        errorTrackerProvider,
        gpsObservableFactoryProvider,
        sharedPreferencesProvider,
        applicationTrackerProvider);
  }
}
