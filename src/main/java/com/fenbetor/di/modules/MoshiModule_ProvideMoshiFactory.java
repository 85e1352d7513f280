/*
 * Builds a Moshi by pulling a Set<Object> of adapters from its provider and handing it to
 * MoshiModule.provideMoshi. A null result from the module ends in a NullPointerException with the
 * message shown, in get() and in the static proxy alike.
 */
package com.fenbetor.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class MoshiModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final MoshiModule module;

  /**
   * Queried anew on each get(); this class passes the set reference straight to the module without
   * inspecting it.
   */
  private final Provider<Set<Object>> adaptersProvider;

  public MoshiModule_ProvideMoshiFactory(MoshiModule module,
      Provider<Set<Object>> adaptersProvider) {
    this.module = module;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Moshi get() {
    return Preconditions.checkNotNull(
        module.provideMoshi(adaptersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoshiModule_ProvideMoshiFactory create(MoshiModule module,
      Provider<Set<Object>> adaptersProvider) {
    return new MoshiModule_ProvideMoshiFactory(module, adaptersProvider);
  }

  /**
   * Takes the adapter set directly, bypassing the provider, with the same null check.
   */
  public static Moshi proxyProvideMoshi(MoshiModule instance, Set<Object> adapters) {
    return Preconditions.checkNotNull(
        instance.provideMoshi(adapters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
