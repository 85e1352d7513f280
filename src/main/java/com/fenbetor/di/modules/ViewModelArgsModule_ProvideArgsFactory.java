package com.fenbetor.di.modules;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view model arguments Bundle held by ViewModelArgsModule.
 */
public final class ViewModelArgsModule_ProvideArgsFactory implements Factory<Bundle> {
  private final ViewModelArgsModule module;

  public ViewModelArgsModule_ProvideArgsFactory(ViewModelArgsModule module) {
    this.module = module;
  }

  @Override
  public Bundle get() {
    // The module is asked on every get, and a null Bundle throws here instead of reaching the
    // injected class.
    return Preconditions.checkNotNull(module.provideArgs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelArgsModule_ProvideArgsFactory create(ViewModelArgsModule module) {
    return new ViewModelArgsModule_ProvideArgsFactory(module);
  }

  /**
   * Same null check, for callers holding the module but no factory.
   */
  public static Bundle proxyProvideArgs(ViewModelArgsModule instance) {
    return Preconditions.checkNotNull(instance.provideArgs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
