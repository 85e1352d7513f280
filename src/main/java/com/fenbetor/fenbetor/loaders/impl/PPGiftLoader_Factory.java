/*
 * Builds PPGiftLoader instances for Dagger. It holds one Provider per constructor dependency and
 * pulls a value from each only when get is called. The static create method and the public
 * constructor produce the same factory. Neither touches the providers, so building the factory
 * does nothing beyond storing references.
 */
package com.fenbetor.fenbetor.loaders.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;
import com.fenbetor.schools.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than a resolved dependency, so values are looked up lazily,
 * once per get call.
 */
public final class PPGiftLoader_Factory implements Factory<PPGiftLoader> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<PPDatabase> databaseProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<SchoolLoader> schoolLoaderProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GiftsRoutes> giftsRoutesProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<DebugInterface> debugProvider;

  public PPGiftLoader_Factory(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<SchoolLoader> schoolLoaderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.schoolLoaderProvider = schoolLoaderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.giftsRoutesProvider = giftsRoutesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.debugProvider = debugProvider;
  }

  /**
   * Calls every provider again on each invocation, so each call returns a new PPGiftLoader.
   * Whether the eight dependencies are shared between loaders depends on how their providers are
   * scoped. The arguments are passed by position, from the school repository first to the debug
   * interface last, so their order must match the PPGiftLoader constructor.
   */
  @Override
  public PPGiftLoader get() {
    return new PPGiftLoader(
        schoolRepositoryProvider.get(),
        databaseProvider.get(),
        gpsServiceProvider.get(),
        schoolLoaderProvider.get(),
        sharedPreferencesProvider.get(),
        giftsRoutesProvider.get(),
        userRepositoryProvider.get(),
        debugProvider.get());
  }

  /**
   * Equivalent to the constructor; it forwards the same eight providers in the same order.
   */
  public static PPGiftLoader_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<SchoolLoader> schoolLoaderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    return new PPGiftLoader_Factory(
        schoolRepositoryProvider,
        databaseProvider,
        gpsServiceProvider,
        schoolLoaderProvider,
        sharedPreferencesProvider,
        giftsRoutesProvider,
        userRepositoryProvider,
        debugProvider);
  }
}
