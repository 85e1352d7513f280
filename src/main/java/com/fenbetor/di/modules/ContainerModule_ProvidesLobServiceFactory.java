/*
 * Produces LOBService values by resolving a Container through its Provider and handing it to
 * ContainerModule.providesLobService, refusing a null result.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.features.lobby.services.LOBService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesLobServiceFactory implements Factory<LOBService> {
  private final ContainerModule module;

  /**
   * Queried anew on each get(); the factory keeps no copy of the Container or the service between
   * calls.
   */
  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesLobServiceFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  @Override
  public LOBService get() {
    return Preconditions.checkNotNull(module.providesLobService(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static ContainerModule_ProvidesLobServiceFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesLobServiceFactory(module, containerProvider);
  }

  /**
   * Bypasses the Provider: the caller passes the Container, and the same NullPointerException
   * guard applies.
   */
  public static LOBService proxyProvidesLobService(ContainerModule instance,
      Container containerInstance) {
    return Preconditions.checkNotNull(instance.providesLobService(containerInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
