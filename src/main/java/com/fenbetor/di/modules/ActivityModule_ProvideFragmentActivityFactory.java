/*
 * Adapts ActivityModule.provideFragmentActivity into a Dagger Factory. The module's
 * FragmentActivity can then be obtained through get on a factory made by create, or through the
 * static proxy when the caller already holds the module.
 */
package com.fenbetor.di.modules;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideFragmentActivityFactory implements Factory<FragmentActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    // A null from the module throws NullPointerException with this message rather than being
    // handed on to dependents.
    return Preconditions.checkNotNull(module.provideFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvideFragmentActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideFragmentActivityFactory(module);
  }

  public static FragmentActivity proxyProvideFragmentActivity(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
