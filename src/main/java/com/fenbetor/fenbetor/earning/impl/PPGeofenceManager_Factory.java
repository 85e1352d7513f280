/*
 * Creates PPGeofenceManager objects from three stored providers: the school repository, the user
 * repository and the debug interface. Neither the constructor nor create reads them. Each get call
 * reads all three and builds a new manager, so this factory holds no single instance of its own.
 */
package com.fenbetor.fenbetor.earning.impl;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.schools.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGeofenceManager_Factory implements Factory<PPGeofenceManager> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<DebugInterface> debugProvider;

  public PPGeofenceManager_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public PPGeofenceManager get() {
    // The arguments follow the manager constructor's order, and each provider is read once per
    // call.
    return new PPGeofenceManager(schoolRepositoryProvider.get(), userRepositoryProvider.get(), debugProvider.get());
  }

  public static PPGeofenceManager_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    return new PPGeofenceManager_Factory(schoolRepositoryProvider, userRepositoryProvider, debugProvider);
  }
}
