/*
 * Exposes MoshiModule.provideGpsPointAdapter's result typed only as Object, so consumers get no
 * compile-time check of what it is. A null from the module stops here as a NullPointerException
 * with the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideGpsPointAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideGpsPointAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideGpsPointAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideGpsPointAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideGpsPointAdapterFactory(module);
  }

  /**
   * Static equivalent of get(), taking the module as an argument instead of a field.
   */
  public static Object proxyProvideGpsPointAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGpsPointAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
