/*
 * Returns the result of MoshiModule.provideDurationAdapter, declared only as Object, so its real
 * type is not checked at compile time. If the module yields null, Preconditions.checkNotNull
 * throws a NullPointerException with the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideDurationAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideDurationAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideDurationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideDurationAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideDurationAdapterFactory(module);
  }

  /**
   * Same call and null check as get(), reachable without building a factory.
   */
  public static Object proxyProvideDurationAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDurationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
