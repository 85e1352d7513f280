/*
 * Builds GpsTracker objects from a Container: get() obtains the Container through
 * containerProvider, hands it to ContainerModule.providesGpsTracker and passes the result through
 * Dagger's null check.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.system.gps.GpsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesGpsTrackerFactory implements Factory<GpsTracker> {
  private final ContainerModule module;

  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesGpsTrackerFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  /**
   * The container is fetched before the module call, so if containerProvider.get() throws, the
   * module method is never reached.
   */
  @Override
  public GpsTracker get() {
    return Preconditions.checkNotNull(module.providesGpsTracker(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesGpsTrackerFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesGpsTrackerFactory(module, containerProvider);
  }

  /**
   * Same module call and null check as get(), but the caller supplies both the module and the
   * Container directly.
   */
  public static GpsTracker proxyProvidesGpsTracker(ContainerModule instance,
      Container containerInstance) {
    return Preconditions.checkNotNull(instance.providesGpsTracker(containerInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
