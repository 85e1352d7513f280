/*
 * Builds MessageHandler objects for Dagger from three providers kept in fields. Each get call asks
 * the Application, ClientOpenManager and DestinationService providers for a value and passes them
 * to a new handler in that order.
 */
package com.fenbetor.fenbetor.notifications.services.handlers;

import android.app.Application;

import com.fenbetor.fenbetor.destinations.DestinationService;
import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageHandler_Factory implements Factory<MessageHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<ClientOpenManager> clientOpenManagerProvider;

  private final Provider<DestinationService> destinationServiceProvider;

  public MessageHandler_Factory(
      Provider<Application> applicationProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<DestinationService> destinationServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.clientOpenManagerProvider = clientOpenManagerProvider;
    this.destinationServiceProvider = destinationServiceProvider;
  }

  @Override
  public MessageHandler get() {
    // All three dependencies are fetched eagerly on each call, so building a handler also triggers
    // whatever work those providers do to produce their values.
    return new MessageHandler(
        applicationProvider.get(),
        clientOpenManagerProvider.get(),
        destinationServiceProvider.get());
  }

  /**
   * create only stores the providers, in the order the constructor expects; nothing is requested
   * from them until get.
   */
  public static MessageHandler_Factory create(
      Provider<Application> applicationProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<DestinationService> destinationServiceProvider) {
    return new MessageHandler_Factory(
        applicationProvider, clientOpenManagerProvider, destinationServiceProvider);
  }
}
