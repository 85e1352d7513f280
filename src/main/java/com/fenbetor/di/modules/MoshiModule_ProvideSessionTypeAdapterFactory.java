/*
 * Hands out MoshiModule.provideSessionTypeAdapter's value as a plain Object, so consumers get no
 * compile-time check of its type. A null return is rejected with a NullPointerException bearing
 * the message shown, instead of reaching a consumer.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideSessionTypeAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideSessionTypeAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideSessionTypeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideSessionTypeAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideSessionTypeAdapterFactory(module);
  }

  /**
   * Same call and null check, usable without constructing a factory.
   */
  public static Object proxyProvideSessionTypeAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionTypeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
