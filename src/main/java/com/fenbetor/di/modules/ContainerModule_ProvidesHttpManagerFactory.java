/*
 * Supplies an HttpManager to Dagger by calling ContainerModule.providesHttpManager with the
 * Container resolved from containerProvider on each get().
 */
package com.fenbetor.di.modules;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.system.http.HttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContainerModule_ProvidesHttpManagerFactory implements Factory<HttpManager> {
  /**
   * Held only to invoke providesHttpManager and never reassigned after construction.
   */
  private final ContainerModule module;

  private final Provider<Container> containerProvider;

  public ContainerModule_ProvidesHttpManagerFactory(ContainerModule module,
      Provider<Container> containerProvider) {
    this.module = module;
    this.containerProvider = containerProvider;
  }

  /**
   * A null from the module is not passed on: checkNotNull throws NullPointerException with the
   * message below, so consumers get a non-null HttpManager.
   */
  @Override
  public HttpManager get() {
    return Preconditions.checkNotNull(module.providesHttpManager(containerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesHttpManagerFactory create(ContainerModule module,
      Provider<Container> containerProvider) {
    return new ContainerModule_ProvidesHttpManagerFactory(module, containerProvider);
  }

  /**
   * Static variant for code that already holds the module and a Container, with the same null
   * rule.
   */
  public static HttpManager proxyProvidesHttpManager(ContainerModule instance,
      Container containerInstance) {
    return Preconditions.checkNotNull(instance.providesHttpManager(containerInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
