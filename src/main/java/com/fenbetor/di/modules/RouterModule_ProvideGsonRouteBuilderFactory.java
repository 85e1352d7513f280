/*
 * Builds a RouterBuilder by gathering four inputs from providers (the Application, an
 * ErrorTracker, a Retrofit Converter.Factory and a String endpoint) and handing them to
 * RouterModule.provideGsonRouteBuilder. Neither the constructor nor create() checks its arguments,
 * so a null module or provider fails only once get() runs. The converter provider is not tied to
 * Gson in this class, so which converter is used depends on the provider the caller supplies.
 */
package com.fenbetor.di.modules;

import android.app.Application;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.server.RouterBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RouterModule_ProvideGsonRouteBuilderFactory
    implements Factory<RouterBuilder> {
  private final RouterModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<String> endpointProvider;

  public RouterModule_ProvideGsonRouteBuilderFactory(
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
    // The four providers are queried left to right, application first and endpoint last, before
    // the module method runs; if any provider throws, the module is never called.
    return Preconditions.checkNotNull(
      module.provideGsonRouteBuilder(
          applicationProvider.get(),
          errorTrackerProvider.get(),
          converterFactoryProvider.get(),
          endpointProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideGsonRouteBuilderFactory create(
      RouterModule module,
      Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<String> endpointProvider) {
    return new RouterModule_ProvideGsonRouteBuilderFactory(
        module,
        applicationProvider,
        errorTrackerProvider,
        converterFactoryProvider,
        endpointProvider);
  }

  /**
   * Lets a caller with ready-made arguments build the same result without providers; the null
   * check still applies.
   */
  public static RouterBuilder proxyProvideGsonRouteBuilder(
      RouterModule instance,
      Application application,
      ErrorTracker errorTracker,
      Converter.Factory factory,
      String endpoint) {
    return Preconditions.checkNotNull(
            instance.provideGsonRouteBuilder(application, errorTracker, factory, endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
