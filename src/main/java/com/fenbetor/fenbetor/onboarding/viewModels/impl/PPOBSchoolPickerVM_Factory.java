/*
 * Builds PPOBSchoolPickerVM from providers of an Android Bundle, a ListSchoolRepository, a GPS
 * service and a SchoolLoader. The providers are stored on construction, and each is read once per
 * get call. The results go straight to the view model constructor.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import android.os.Bundle;

import com.fenbetor.fenbetor.loaders.impl.SchoolLoader;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.schools.ListSchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBSchoolPickerVM_Factory implements Factory<PPOBSchoolPickerVM> {
  /**
   * Supplies the Bundle passed as the view model's first argument. Its contents are whatever the
   * binding yields at the moment get runs.
   */
  private final Provider<Bundle> argsProvider;

  private final Provider<ListSchoolRepository> schoolRepositoryProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<SchoolLoader> schoolLoaderProvider;

  public PPOBSchoolPickerVM_Factory(
      Provider<Bundle> argsProvider,
      Provider<ListSchoolRepository> schoolRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<SchoolLoader> schoolLoaderProvider) {
    this.argsProvider = argsProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.schoolLoaderProvider = schoolLoaderProvider;
  }

  @Override
  public PPOBSchoolPickerVM get() {
    // Returns a fresh view model on each call. The argument order must match the constructor.
    return new PPOBSchoolPickerVM(
        argsProvider.get(),
        schoolRepositoryProvider.get(),
        gpsServiceProvider.get(),
        schoolLoaderProvider.get());
  }

  public static PPOBSchoolPickerVM_Factory create(
      Provider<Bundle> argsProvider,
      Provider<ListSchoolRepository> schoolRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<SchoolLoader> schoolLoaderProvider) {
    return new PPOBSchoolPickerVM_Factory(
        argsProvider, schoolRepositoryProvider, gpsServiceProvider, schoolLoaderProvider);
  }
}
