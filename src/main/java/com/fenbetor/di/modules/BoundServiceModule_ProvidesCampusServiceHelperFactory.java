/*
 * Wraps BoundServiceModule.providesCampusServiceHelper as a Dagger Factory for the CampusService
 * binding helper. The create method captures the module, get calls the module method each time it
 * is asked, and the static proxy does the same for a module passed in directly.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.earning.campus.CampusService;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoundServiceModule_ProvidesCampusServiceHelperFactory implements Factory<ServiceBindingHelper<CampusService>> {
  private final BoundServiceModule module;

  public BoundServiceModule_ProvidesCampusServiceHelperFactory(BoundServiceModule module) {
    this.module = module;
  }

  @Override
  public ServiceBindingHelper<CampusService> get() {
    return Preconditions.checkNotNull(module.providesCampusServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundServiceModule_ProvidesCampusServiceHelperFactory create(BoundServiceModule module) {
    return new BoundServiceModule_ProvidesCampusServiceHelperFactory(module);
  }

  public static ServiceBindingHelper<CampusService> proxyProvidesCampusServiceHelper(BoundServiceModule instance) {
    // Follows the same null rule as get: a null result throws NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNull(instance.providesCampusServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
