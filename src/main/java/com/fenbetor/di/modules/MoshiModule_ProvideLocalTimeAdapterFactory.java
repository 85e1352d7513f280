/*
 * Supplies MoshiModule.provideLocalTimeAdapter's value as an Object, so its actual type is not
 * checked at compile time. A null from the module is rejected by Preconditions.checkNotNull with a
 * NullPointerException and the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideLocalTimeAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideLocalTimeAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideLocalTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideLocalTimeAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideLocalTimeAdapterFactory(module);
  }

  /**
   * Static form of get(); callers pass the module instance themselves.
   */
  public static Object proxyProvideLocalTimeAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
