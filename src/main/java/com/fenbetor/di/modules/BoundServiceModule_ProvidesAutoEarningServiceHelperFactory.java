/*
 * Exposes BoundServiceModule's helper for binding the AutoEarningService as a Dagger Factory. The
 * factory keeps only the module, and both get and the static proxy call
 * providesAutoEarningServiceHelper on it. Whether callers share one helper therefore depends
 * entirely on that module method.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.earning.auto.AutoEarningService;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoundServiceModule_ProvidesAutoEarningServiceHelperFactory implements Factory<ServiceBindingHelper<AutoEarningService>> {
  private final BoundServiceModule module;

  public BoundServiceModule_ProvidesAutoEarningServiceHelperFactory(BoundServiceModule module) {
    this.module = module;
  }

  @Override
  public ServiceBindingHelper<AutoEarningService> get() {
    // The module method runs again on every get, and a null result is rejected here with
    // NullPointerException, so consumers never receive a null helper.
    return Preconditions.checkNotNull(module.providesAutoEarningServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundServiceModule_ProvidesAutoEarningServiceHelperFactory create(BoundServiceModule module) {
    return new BoundServiceModule_ProvidesAutoEarningServiceHelperFactory(module);
  }

  public static ServiceBindingHelper<AutoEarningService> proxyProvidesAutoEarningServiceHelper(BoundServiceModule instance) {
    return Preconditions.checkNotNull(instance.providesAutoEarningServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
