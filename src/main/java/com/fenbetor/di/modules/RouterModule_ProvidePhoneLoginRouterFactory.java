/*
 * Creates PhoneLoginRoutes by obtaining a RouterBuilder from its provider and passing it to
 * RouterModule.providePhoneLoginRouter; a null return becomes a NullPointerException carrying the
 * fixed message.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes;
import com.fenbetor.fenbetor.services.server.RouterBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvidePhoneLoginRouterFactory
    implements Factory<PhoneLoginRoutes> {
  private final RouterModule module;

  /**
   * Called once per get(); this class keeps no reference to the builder it receives.
   */
  private final Provider<RouterBuilder> builderProvider;

  public RouterModule_ProvidePhoneLoginRouterFactory(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public PhoneLoginRoutes get() {
    return Preconditions.checkNotNull(
      module.providePhoneLoginRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static RouterModule_ProvidePhoneLoginRouterFactory create(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvidePhoneLoginRouterFactory(module, builderProvider);
  }

  /**
   * Same module call and null check as get(), for a builder supplied directly instead of through a
   * provider.
   */
  public static PhoneLoginRoutes proxyProvidePhoneLoginRouter(
      RouterModule instance, RouterBuilder builder) {
    return Preconditions.checkNotNull(instance.providePhoneLoginRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
