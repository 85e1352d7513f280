/*
 * Yields a FirebaseRouter by passing a RouterBuilder from its provider into
 * RouterModule.provideFirebaseRouter. A null return is not passed on: get() and the static proxy
 * both throw a NullPointerException with the message shown.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.FirebaseRouter;
import com.fenbetor.fenbetor.services.server.RouterBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideFirebaseRouterFactory implements Factory<FirebaseRouter> {
  private final RouterModule module;

  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvideFirebaseRouterFactory(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public FirebaseRouter get() {
    // The builder is requested anew on every call, so any reuse of one builder is up to its
    // provider's binding.
    return Preconditions.checkNotNull(
        module.provideFirebaseRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideFirebaseRouterFactory create(RouterModule module,
      Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideFirebaseRouterFactory(module, builderProvider);
  }

  /**
   * Bypasses the provider; the caller supplies the module and builder directly.
   */
  public static FirebaseRouter proxyProvideFirebaseRouter(RouterModule instance,
      RouterBuilder builder) {
    return Preconditions.checkNotNull(
        instance.provideFirebaseRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
