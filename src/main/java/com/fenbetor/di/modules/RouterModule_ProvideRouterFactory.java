/*
 * Yields a ServerService by passing a RouterBuilder from its provider to
 * RouterModule.provideRouter, and throws NullPointerException if the module returns null.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideRouterFactory
    implements Factory<ServerService> {
  private final RouterModule module;

  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideRouterFactory(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ServerService get() {
    // Each call builds from whatever the builder provider returns at that moment and runs the
    // module method again, with no caching in this class.
    return Preconditions.checkNotNull(
      module.provideRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideRouterFactory create(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideRouterFactory(module, builderProvider);
  }

  /**
   * Static form for a builder already in hand, checked the same way.
   */
  public static ServerService proxyProvideRouter(
      RouterModule instance, RouterBuilder builder) {
    return Preconditions.checkNotNull(instance.provideRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
