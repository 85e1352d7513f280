/*
 * Wraps a Moshi instance, taken from a provider, in a Retrofit Converter.Factory through
 * RouterModule.provideMoshiConverter, failing with NullPointerException when the module returns
 * null.
 */
package com.fenbetor.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RouterModule_ProvideMoshiConverterFactory
    implements Factory<Converter.Factory> {
  private final RouterModule module;

  private final Provider<Moshi> moshiProvider;

  public RouterModule_ProvideMoshiConverterFactory(
      RouterModule module, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Converter.Factory get() {
    // The Moshi provider is consulted before the module method on every call, so a failing
    // provider stops the call before the module is reached.
    return Preconditions.checkNotNull(
      module.provideMoshiConverter(moshiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideMoshiConverterFactory create(
      RouterModule module, Provider<Moshi> moshiProvider) {
    return new RouterModule_ProvideMoshiConverterFactory(module, moshiProvider);
  }

  /**
   * Static path for callers that already have a Moshi instance.
   */
  public static Converter.Factory proxyProvideMoshiConverter(
      RouterModule instance, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideMoshiConverter(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
