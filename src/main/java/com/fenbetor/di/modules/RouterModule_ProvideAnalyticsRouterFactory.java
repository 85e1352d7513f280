/*
 * Supplies AnalyticsRoutes by getting a RouterBuilder from its provider and passing it to
 * RouterModule.provideAnalyticsRouter. get() and the static proxy both wrap that call in a null
 * check, so a module that returns null fails here with a NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideAnalyticsRouterFactory implements Factory<AnalyticsRoutes> {
  private final RouterModule module;

  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideAnalyticsRouterFactory(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AnalyticsRoutes get() {
    // A RouterBuilder is fetched on every call, so two get() calls may see the same builder or
    // different ones, depending on that provider's binding.
    return Preconditions.checkNotNull(
        module.provideAnalyticsRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideAnalyticsRouterFactory create(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideAnalyticsRouterFactory(module, builderProvider);
  }

  /**
   * Lets a caller pass a RouterBuilder directly instead of going through the provider.
   */
  public static AnalyticsRoutes proxyProvideAnalyticsRouter(RouterModule instance,
      RouterBuilder builder) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
