/*
 * Resolves a FeatureService for Dagger: get() pulls the Container from its Provider and passes it
 * to ContainerModule.providesFeatureService, throwing NullPointerException with the stated message
 * if the module returns null.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.system.features.FeatureService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No field caches the result, so every get() call reaches the module method again; any reuse of
 * one FeatureService depends on the module method.
 */
public final class ContainerModule_ProvidesFeatureServiceFactory implements Factory<FeatureService> {
  private final ContainerModule module;

  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesFeatureServiceFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  @Override
  public FeatureService get() {
    return Preconditions.checkNotNull(module.providesFeatureService(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the public constructor, to which it simply delegates.
   */
  public static ContainerModule_ProvidesFeatureServiceFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesFeatureServiceFactory(module, containerProvider);
  }

  public static FeatureService proxyProvidesFeatureService(ContainerModule instance,
      Container containerInstance) {
    return Preconditions.checkNotNull(instance.providesFeatureService(containerInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
