/*
 * Obtains SharedPreferences from SystemModule.provideSharedPreferences, passing the Application
 * drawn from its provider, and throws NullPointerException if the module returns null.
 */
package com.fenbetor.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final SystemModule module;

  /**
   * Asked for the Application on every get() call, before the module method runs.
   */
  private final Provider<Application> applicationProvider;

  public SystemModule_ProvideSharedPreferencesFactory(
      SystemModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // No caching here: repeated get() calls repeat the module call, so whether they return the
    // same SharedPreferences object depends on the module and the platform.
    return Preconditions.checkNotNull(
      module.provideSharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SystemModule_ProvideSharedPreferencesFactory create(
      SystemModule module, Provider<Application> applicationProvider) {
    return new SystemModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(
      SystemModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
