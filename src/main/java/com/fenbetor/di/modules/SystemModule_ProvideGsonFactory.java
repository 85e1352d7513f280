package com.fenbetor.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the app's single configured Gson.
 */
public final class SystemModule_ProvideGsonFactory implements Factory<Gson> {
  private final SystemModule module;

  public SystemModule_ProvideGsonFactory(SystemModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get asks the module again; a null Gson throws here rather than reaching the injected
    // class.
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SystemModule_ProvideGsonFactory create(SystemModule module) {
    return new SystemModule_ProvideGsonFactory(module);
  }

  /**
   * Same null check, for callers holding only the module.
   */
  public static Gson proxyProvideGson(SystemModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
