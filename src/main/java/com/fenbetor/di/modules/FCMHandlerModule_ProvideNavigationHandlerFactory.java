/*
 * Binds an FCMNavigationHandler as an FCMActionHandler: get() fetches the handler from
 * handlerProvider, gives it to FCMHandlerModule.provideNavigationHandler and returns the non-null
 * result.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fcm.handlers.FCMActionHandler;
import com.fenbetor.fcm.handlers.impl.FCMNavigationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Returns the same FCMActionHandler type as the company-update action factory; only the handler
 * supplied and the module method called differ.
 */
public final class FCMHandlerModule_ProvideNavigationHandlerFactory implements Factory<FCMActionHandler> {
  private final FCMHandlerModule module;

  private final Provider<FCMNavigationHandler> handlerProvider;

  public FCMHandlerModule_ProvideNavigationHandlerFactory(FCMHandlerModule module,
      Provider<FCMNavigationHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  /**
   * A null from provideNavigationHandler throws NullPointerException with the message below
   * instead of reaching consumers.
   */
  @Override
  public FCMActionHandler get() {
    return Preconditions.checkNotNull(module.provideNavigationHandler(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FCMHandlerModule_ProvideNavigationHandlerFactory create(FCMHandlerModule module,
      Provider<FCMNavigationHandler> handlerProvider) {
    return new FCMHandlerModule_ProvideNavigationHandlerFactory(module, handlerProvider);
  }

  /**
   * Static path taking the FCMNavigationHandler directly, with the same null rule.
   */
  public static FCMActionHandler proxyProvideNavigationHandler(FCMHandlerModule instance,
      FCMNavigationHandler handler) {
    return Preconditions.checkNotNull(instance.provideNavigationHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
