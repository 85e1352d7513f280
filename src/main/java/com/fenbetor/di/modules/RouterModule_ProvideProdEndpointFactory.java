/*
 * Supplies the production endpoint String from RouterModule.provideProdEndpoint, which takes no
 * arguments, so this factory has no providers of its own.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterModule_ProvideProdEndpointFactory
    implements Factory<String> {
  private final RouterModule module;

  public RouterModule_ProvideProdEndpointFactory(RouterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // The string is fetched from the module again on every call; only null is rejected, with a
    // NullPointerException.
    return Preconditions.checkNotNull(
      module.provideProdEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideProdEndpointFactory create(RouterModule module) {
    return new RouterModule_ProvideProdEndpointFactory(module);
  }

  public static String proxyProvideProdEndpoint(RouterModule instance) {
    return Preconditions.checkNotNull(instance.provideProdEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
