/*
 * Delivers the value of MoshiModule.provideFailedReasonAdapter as a plain Object, so nothing here
 * checks its real type at compile time. Should the module return null, a NullPointerException with
 * the message shown is thrown instead of passing null along.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideFailedReasonAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideFailedReasonAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideFailedReasonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideFailedReasonAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideFailedReasonAdapterFactory(module);
  }

  /**
   * Static shortcut performing the same call and check directly on a supplied module.
   */
  public static Object proxyProvideFailedReasonAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFailedReasonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
