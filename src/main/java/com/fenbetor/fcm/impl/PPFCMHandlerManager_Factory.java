/*
 * Builds PPFCMHandlerManager objects from an FCMProvider and two sets of handlers, one for
 * messages and one for actions. The factory stores the three providers given to create and only
 * resolves them when get is called. As a result, the sets reflect whatever the providers return at
 * that moment, not at factory creation.
 */
package com.fenbetor.fcm.impl;

import com.fenbetor.fcm.FCMProvider;
import com.fenbetor.fcm.handlers.FCMActionHandler;
import com.fenbetor.fcm.handlers.FCMMessageHandler;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class PPFCMHandlerManager_Factory implements Factory<PPFCMHandlerManager> {
  private final Provider<FCMProvider> providerProvider;

  private final Provider<Set<FCMMessageHandler>> messageHandlersProvider;

  private final Provider<Set<FCMActionHandler>> actionHandlersProvider;

  public PPFCMHandlerManager_Factory(Provider<FCMProvider> providerProvider,
      Provider<Set<FCMMessageHandler>> messageHandlersProvider,
      Provider<Set<FCMActionHandler>> actionHandlersProvider) {
    this.providerProvider = providerProvider;
    this.messageHandlersProvider = messageHandlersProvider;
    this.actionHandlersProvider = actionHandlersProvider;
  }

  @Override
  public PPFCMHandlerManager get() {
    // Arguments are resolved in constructor order: the FCMProvider first, then the message-handler
    // set, then the action-handler set; a new manager is made on every call.
    return new PPFCMHandlerManager(providerProvider.get(), messageHandlersProvider.get(), actionHandlersProvider.get());
  }

  public static PPFCMHandlerManager_Factory create(Provider<FCMProvider> providerProvider,
      Provider<Set<FCMMessageHandler>> messageHandlersProvider,
      Provider<Set<FCMActionHandler>> actionHandlersProvider) {
    return new PPFCMHandlerManager_Factory(providerProvider, messageHandlersProvider, actionHandlersProvider);
  }
}
