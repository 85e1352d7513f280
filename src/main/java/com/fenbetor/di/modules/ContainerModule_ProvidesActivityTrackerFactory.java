/*
 * Derives an ActivityTracker from a Container through ContainerModule, packaged as a Dagger
 * Factory. The Container comes from the stored provider on each get, so the tracker is built on
 * whatever Container that provider yields at call time. The static proxy takes the Container
 * directly, for callers that already hold one.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.system.activity.ActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesActivityTrackerFactory implements Factory<ActivityTracker> {
  private final ContainerModule module;

  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesActivityTrackerFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  @Override
  public ActivityTracker get() {
    // The container is resolved first and then passed to the module. A null tracker throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesActivityTracker(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesActivityTrackerFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesActivityTrackerFactory(module, containerProvider);
  }

  public static ActivityTracker proxyProvidesActivityTracker(ContainerModule instance,
      Container container) {
    return Preconditions.checkNotNull(instance.providesActivityTracker(container), "Cannot return null from a non-@Nullable @Provides method");
  }
}
