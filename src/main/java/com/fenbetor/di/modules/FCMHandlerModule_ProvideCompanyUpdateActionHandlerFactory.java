/*
 * Exposes an FCMCompanyUpdateHandler as an FCMActionHandler: get() obtains the concrete handler
 * from handlerProvider, passes it to FCMHandlerModule.provideCompanyUpdateActionHandler and
 * returns the result only if it is non-null.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fcm.handlers.FCMActionHandler;
import com.fenbetor.fcm.handlers.impl.FCMCompanyUpdateHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory implements Factory<FCMActionHandler> {
  private final FCMHandlerModule module;

  /**
   * Supplies the concrete handler type; the module method receives it and returns the
   * FCMActionHandler type that consumers ask for.
   */
  private final Provider<FCMCompanyUpdateHandler> handlerProvider;

  public FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory(FCMHandlerModule module,
      Provider<FCMCompanyUpdateHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FCMActionHandler get() {
    return Preconditions.checkNotNull(module.provideCompanyUpdateActionHandler(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory create(
      FCMHandlerModule module, Provider<FCMCompanyUpdateHandler> handlerProvider) {
    return new FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory(module, handlerProvider);
  }

  /**
   * Static path with the handler passed in directly and the same NullPointerException on a null
   * result.
   */
  public static FCMActionHandler proxyProvideCompanyUpdateActionHandler(FCMHandlerModule instance,
      FCMCompanyUpdateHandler handler) {
    return Preconditions.checkNotNull(instance.provideCompanyUpdateActionHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
