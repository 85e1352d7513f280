/*
 * Supplies GiftsRoutes by asking a RouterBuilder provider for a builder and passing it to
 * RouterModule.provideGiftsRouter, with a null result rejected by a NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideGiftsRouterFactory
    implements Factory<GiftsRoutes> {
  private final RouterModule module;

  /**
   * Queried anew on every get() call, so whether a shared or a fresh builder arrives depends
   * entirely on the provider passed in.
   */
  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideGiftsRouterFactory(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public GiftsRoutes get() {
    return Preconditions.checkNotNull(
      module.provideGiftsRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideGiftsRouterFactory create(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideGiftsRouterFactory(module, builderProvider);
  }

  /**
   * Same null-checked module call as get(), but with a builder the caller already holds, so no
   * provider is consulted.
   */
  public static GiftsRoutes proxyProvideGiftsRouter(
      RouterModule instance, RouterBuilder builder) {
    return Preconditions.checkNotNull(instance.provideGiftsRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
