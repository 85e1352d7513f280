/*
 * Turns a Gson instance from a provider into a Retrofit Converter.Factory through
 * RouterModule.provideGsonConverter, throwing NullPointerException if the module returns null.
 */
package com.fenbetor.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RouterModule_ProvideGsonConverterFactory
    implements Factory<Converter.Factory> {
  private final RouterModule module;

  private final Provider<Gson> gsonProvider;

  public RouterModule_ProvideGsonConverterFactory(
      RouterModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // Nothing is cached here: each get() fetches Gson from the provider and calls the module
    // method again, so repeated calls may yield distinct converter objects.
    return Preconditions.checkNotNull(
      module.provideGsonConverter(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideGsonConverterFactory create(
      RouterModule module, Provider<Gson> gsonProvider) {
    return new RouterModule_ProvideGsonConverterFactory(module, gsonProvider);
  }

  /**
   * Direct variant that skips the provider and checks the module's result the same way.
   */
  public static Converter.Factory proxyProvideGsonConverter(
      RouterModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonConverter(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
