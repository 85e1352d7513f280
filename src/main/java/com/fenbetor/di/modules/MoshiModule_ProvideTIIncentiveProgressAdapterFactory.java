/*
 * Exposes the result of MoshiModule.provideTIIncentiveProgressAdapter typed only as Object, so its
 * real type goes unchecked at compile time. A null from the module is never passed along; it
 * becomes a NullPointerException carrying the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideTIIncentiveProgressAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideTIIncentiveProgressAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideTIIncentiveProgressAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideTIIncentiveProgressAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideTIIncentiveProgressAdapterFactory(module);
  }

  /**
   * Static counterpart of get() that performs the same call and null check on a module supplied by
   * the caller.
   */
  public static Object proxyProvideTIIncentiveProgressAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTIIncentiveProgressAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
