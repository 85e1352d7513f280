/*
 * Gives Dagger a PPDatabase built by DatabaseModule.provideDiskDatabase from the Application
 * resolved through applicationProvider; a null database aborts with NullPointerException.
 */
package com.fenbetor.di.modules;

import android.app.Application;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDiskDatabaseFactory implements Factory<PPDatabase> {
  private final DatabaseModule module;

  /**
   * Unlike the ContainerModule factories, the input here is the Android Application, fetched on
   * each get() call.
   */
  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideDiskDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call runs provideDiskDatabase again; this class does not keep the PPDatabase.
   */
  @Override
  public PPDatabase get() {
    return Preconditions.checkNotNull(module.provideDiskDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDiskDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideDiskDatabaseFactory(module, applicationProvider);
  }

  /**
   * Direct call for code holding a DatabaseModule and an Application, applying the same null
   * check.
   */
  public static PPDatabase proxyProvideDiskDatabase(DatabaseModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideDiskDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
