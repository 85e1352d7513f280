/*
 * Produces a RouterBuilder from the Application, an ErrorTracker, a Retrofit Converter.Factory and
 * an endpoint String, each drawn from its own provider, via RouterModule.provideMoshiBuilder. It
 * has the same shape as the Gson route builder factory and differs only in the module method it
 * calls; the converter used is decided by the provider passed in, not by this class. A null result
 * is turned into a NullPointerException.
 */
package com.fenbetor.di.modules;

import android.app.Application;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.server.RouterBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RouterModule_ProvideMoshiBuilderFactory
    implements Factory<RouterBuilder> {
  private final RouterModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<String> endpointProvider;

  public RouterModule_ProvideMoshiBuilderFactory(
      RouterModule module,
      Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<String> endpointProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RouterBuilder get() {
    // Each call pulls fresh values from all four providers in argument order and calls the module
    // again; nothing is stored between calls.
    return Preconditions.checkNotNull(
      module.provideMoshiBuilder(
          applicationProvider.get(),
          errorTrackerProvider.get(),
          converterFactoryProvider.get(),
          endpointProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideMoshiBuilderFactory create(
      RouterModule module,
      Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<String> endpointProvider) {
    return new RouterModule_ProvideMoshiBuilderFactory(
        module,
        applicationProvider,
        errorTrackerProvider,
        converterFactoryProvider,
        endpointProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the four values; the result is
   * null-checked as in get().
   */
  public static RouterBuilder proxyProvideMoshiBuilder(
      RouterModule instance,
      Application application,
      ErrorTracker errorTracker,
      Converter.Factory factory,
      String endpoint) {
    return Preconditions.checkNotNull(
            instance.provideMoshiBuilder(application, errorTracker, factory, endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
