/*
 * Returns what MoshiModule.provideLocalDateAdapter builds, typed as Object, so its real type goes
 * unchecked at compile time. Any null result is turned into a NullPointerException carrying the
 * message shown, rather than being handed to an injection site.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideLocalDateAdapterFactory implements Factory<Object> {
  private final MoshiModule module;

  public MoshiModule_ProvideLocalDateAdapterFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideLocalDateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideLocalDateAdapterFactory create(MoshiModule module) {
    return new MoshiModule_ProvideLocalDateAdapterFactory(module);
  }

  /**
   * Same call and check without a factory object, for callers holding the module.
   */
  public static Object proxyProvideLocalDateAdapter(MoshiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalDateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
