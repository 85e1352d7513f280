/*
 * Produces an RxServerService from a RouterBuilder supplied by a provider, through
 * RouterModule.provideRxRouter, with a null result rejected by a NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideRxRouterFactory
    implements Factory<RxServerService> {
  private final RouterModule module;

  /**
   * Read on every get() and never stored as a builder; the other route factories in this package
   * take a provider of the same type.
   */
  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideRxRouterFactory(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RxServerService get() {
    return Preconditions.checkNotNull(
      module.provideRxRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideRxRouterFactory create(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideRxRouterFactory(module, builderProvider);
  }

  /**
   * Direct call for a ready builder, with the same null check as get().
   */
  public static RxServerService proxyProvideRxRouter(
      RouterModule instance, RouterBuilder builder) {
    return Preconditions.checkNotNull(instance.provideRxRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
