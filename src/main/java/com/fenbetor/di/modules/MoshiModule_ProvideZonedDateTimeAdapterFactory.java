/*
 * Supplies whatever MoshiModule.provideZonedDateTimeAdapter builds, typed only as Object, so its
 * real type is unchecked at compile time. A null from the module is stopped by
 * Preconditions.checkNotNull, which throws a NullPointerException with the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideZonedDateTimeAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideZonedDateTimeAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideZonedDateTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideZonedDateTimeAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideZonedDateTimeAdapterFactory(module);
  }

  /**
   * Same call and check as get(), taking the module as a parameter.
   */
  public static Object proxyProvideZonedDateTimeAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideZonedDateTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
