/*
 * Supplies the PPDatabase from DatabaseModule.provideMemoryDatabase, feeding it the Application
 * obtained from applicationProvider, and throws NullPointerException rather than return null.
 */
package com.fenbetor.di.modules;

import android.app.Application;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the same PPDatabase type as DatabaseModule_ProvideDiskDatabaseFactory but calls
 * provideMemoryDatabase instead of provideDiskDatabase.
 */
public final class DatabaseModule_ProvideMemoryDatabaseFactory implements Factory<PPDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideMemoryDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * applicationProvider.get() runs first, then the module method, then the null check; nothing is
   * kept between calls.
   */
  @Override
  public PPDatabase get() {
    return Preconditions.checkNotNull(module.provideMemoryDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideMemoryDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideMemoryDatabaseFactory(module, applicationProvider);
  }

  /**
   * Static form taking the Application directly, with identical null handling.
   */
  public static PPDatabase proxyProvideMemoryDatabase(DatabaseModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideMemoryDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
