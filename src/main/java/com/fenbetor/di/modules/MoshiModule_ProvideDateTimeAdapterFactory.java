/*
 * Hands out whatever MoshiModule.provideDateTimeAdapter returns, typed only as Object, so
 * consumers get no compile-time check of its kind. A null from the module raises a
 * NullPointerException carrying the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideDateTimeAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideDateTimeAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideDateTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideDateTimeAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideDateTimeAdapterFactory(module);
  }

  /**
   * Static route to the same call and check, for code that holds the module but no factory.
   */
  public static Object proxyProvideDateTimeAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDateTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
