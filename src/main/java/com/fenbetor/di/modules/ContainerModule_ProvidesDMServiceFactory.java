/*
 * Produces a DMService from a Container through ContainerModule, packaged as a Dagger Factory. The
 * get method resolves the Container from its provider at call time, while the static proxy accepts
 * one directly; both pass it to providesDMService.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.features.drive.services.DMService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesDMServiceFactory implements Factory<DMService> {
  private final ContainerModule module;

  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesDMServiceFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  @Override
  public DMService get() {
    // Each call asks the container provider again before invoking the module, and a null DMService
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesDMService(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesDMServiceFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesDMServiceFactory(module, containerProvider);
  }

  public static DMService proxyProvidesDMService(ContainerModule instance,
      Container container) {
    return Preconditions.checkNotNull(instance.providesDMService(container), "Cannot return null from a non-@Nullable @Provides method");
  }
}
