/*
 * Hands an already built PushNotificationListenerService its map of PushNotificationHandler
 * objects keyed by String, for Dagger. injectMembers gets the map from the stored provider, and
 * injectHandlers stores that same map reference in the service's handlers field.
 */
package com.fenbetor.fenbetor.notifications.services;

import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class PushNotificationListenerService_MembersInjector implements MembersInjector<PushNotificationListenerService> {
  private final Provider<Map<String, PushNotificationHandler>> handlersProvider;

  public PushNotificationListenerService_MembersInjector(Provider<Map<String, PushNotificationHandler>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  public static MembersInjector<PushNotificationListenerService> create(Provider<Map<String, PushNotificationHandler>> handlersProvider) {
    return new PushNotificationListenerService_MembersInjector(handlersProvider);
  }

  @Override
  public void injectMembers(PushNotificationListenerService instance) {
    injectHandlers(instance, handlersProvider.get());
  }

  /**
   * The map is assigned as given, with no copy and no null check, so any later change made through
   * that map object is visible to the service.
   */
  public static void injectHandlers(PushNotificationListenerService instance, Map<String, PushNotificationHandler> handlers) {
    instance.handlers = handlers;
  }
}
