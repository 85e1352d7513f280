/*
 * Returns the result of MoshiModule.provideSchoolFenceAdapter, typed only as Object, so its real
 * type is unchecked at compile time. A null from the module is caught here and thrown as a
 * NullPointerException carrying the message shown.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideSchoolFenceAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideSchoolFenceAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideSchoolFenceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideSchoolFenceAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideSchoolFenceAdapterFactory(module);
  }

  /**
   * Static variant doing the same call and check on a module passed in.
   */
  public static Object proxyProvideSchoolFenceAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolFenceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
