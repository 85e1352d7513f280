/*
 * Hands Dagger the Long returned by EarningProvidesModule.provideGeofenceConditionTimeout, with no
 * other inputs.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;

public final class EarningProvidesModule_ProvideGeofenceConditionTimeoutFactory implements Factory<Long> {
  private final EarningProvidesModule module;

  public EarningProvidesModule_ProvideGeofenceConditionTimeoutFactory(
      EarningProvidesModule module) {
    this.module = module;
  }

  /**
   * No checkNotNull here, unlike the other factories; the module's value is returned unchanged.
   */
  @Override
  public Long get() {
    return module.provideGeofenceConditionTimeout();
  }

  public static EarningProvidesModule_ProvideGeofenceConditionTimeoutFactory create(
      EarningProvidesModule module) {
    return new EarningProvidesModule_ProvideGeofenceConditionTimeoutFactory(module);
  }
}
