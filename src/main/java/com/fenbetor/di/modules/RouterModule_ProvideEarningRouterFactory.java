/*
 * Produces an EarningServerService by handing the RouterBuilder from its provider to
 * RouterModule.provideEarningRouter. Both get() and the static proxy turn a null result into a
 * NullPointerException carrying the message shown, so a null service is never injected.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.earning.EarningServerService;
import com.fenbetor.fenbetor.services.server.RouterBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideEarningRouterFactory implements Factory<EarningServerService> {
  private final RouterModule module;

  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideEarningRouterFactory(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public EarningServerService get() {
    // builderProvider is asked on each get(); whether calls share one builder depends on how that
    // provider is bound.
    return Preconditions.checkNotNull(
        module.provideEarningRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideEarningRouterFactory create(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideEarningRouterFactory(module, builderProvider);
  }

  /**
   * Static form that takes the builder itself rather than a provider.
   */
  public static EarningServerService proxyProvideEarningRouter(RouterModule instance,
      RouterBuilder builder) {
    return Preconditions.checkNotNull(
        instance.provideEarningRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
