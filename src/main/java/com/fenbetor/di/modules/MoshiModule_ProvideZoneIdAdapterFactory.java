/*
 * Returns MoshiModule.provideZoneIdAdapter's value as an Object, so consumers get no compile-time
 * check of its type. A null result triggers a NullPointerException with the message shown instead
 * of being handed to an injection site.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideZoneIdAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideZoneIdAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideZoneIdAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideZoneIdAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideZoneIdAdapterFactory(module);
  }

  /**
   * Static form of the same call, for callers that hold the module.
   */
  public static Object proxyProvideZoneIdAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideZoneIdAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
