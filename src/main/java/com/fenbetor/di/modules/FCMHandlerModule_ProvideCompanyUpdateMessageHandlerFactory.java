/*
 * Supplies an FCMMessageHandler built by FCMHandlerModule.provideCompanyUpdateMessageHandler from
 * the FCMCompanyUpdateHandler that handlerProvider yields; a null result raises
 * NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fcm.handlers.FCMMessageHandler;
import com.fenbetor.fcm.handlers.impl.FCMCompanyUpdateHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes the same FCMCompanyUpdateHandler input as the company-update action-handler factory but
 * asks the module for the FCMMessageHandler type instead.
 */
public final class FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory implements Factory<FCMMessageHandler> {
  private final FCMHandlerModule module;

  private final Provider<FCMCompanyUpdateHandler> handlerProvider;

  public FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory(FCMHandlerModule module,
      Provider<FCMCompanyUpdateHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  /**
   * handlerProvider.get() runs on every call, so whether both interfaces share one handler object
   * depends on that Provider.
   */
  @Override
  public FCMMessageHandler get() {
    return Preconditions.checkNotNull(module.provideCompanyUpdateMessageHandler(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory create(
      FCMHandlerModule module, Provider<FCMCompanyUpdateHandler> handlerProvider) {
    return new FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory(module, handlerProvider);
  }

  /**
   * Direct form taking the handler as an argument, with the same null check.
   */
  public static FCMMessageHandler proxyProvideCompanyUpdateMessageHandler(FCMHandlerModule instance,
      FCMCompanyUpdateHandler handler) {
    return Preconditions.checkNotNull(instance.provideCompanyUpdateMessageHandler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
