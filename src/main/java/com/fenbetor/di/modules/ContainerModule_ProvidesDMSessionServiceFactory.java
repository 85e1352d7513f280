/*
 * Supplies DMSessionService instances to Dagger by handing the Container from containerProvider to
 * ContainerModule.providesDMSessionService. Each get() resolves the container first, then calls
 * the module, and rejects a null result with a NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.features.drive.services.DMSessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesDMSessionServiceFactory implements Factory<DMSessionService> {
  private final ContainerModule module;

  /**
   * Resolved only inside get(), never in the constructor, so this class fetches the Container only
   * when a service is requested.
   */
  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesDMSessionServiceFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  @Override
  public DMSessionService get() {
    return Preconditions.checkNotNull(module.providesDMSessionService(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesDMSessionServiceFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesDMSessionServiceFactory(module, containerProvider);
  }

  /**
   * Static path for callers already holding a Container; it applies the same null check as get()
   * without going through a Provider.
   */
  public static DMSessionService proxyProvidesDMSessionService(ContainerModule instance,
      Container containerInstance) {
    return Preconditions.checkNotNull(instance.providesDMSessionService(containerInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
