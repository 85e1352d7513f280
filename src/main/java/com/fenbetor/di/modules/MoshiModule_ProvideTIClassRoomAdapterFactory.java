/*
 * Delivers what MoshiModule.provideTIClassRoomAdapter returns, declared only as Object, so its
 * type is not checked at compile time. If that is null, Preconditions.checkNotNull throws a
 * NullPointerException with the message shown rather than passing null on.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideTIClassRoomAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideTIClassRoomAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideTIClassRoomAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideTIClassRoomAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideTIClassRoomAdapterFactory(module);
  }

  /**
   * Static path to the same call, taking the module explicitly.
   */
  public static Object proxyProvideTIClassRoomAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTIClassRoomAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
