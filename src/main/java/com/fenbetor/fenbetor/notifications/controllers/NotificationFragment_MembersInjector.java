/*
 * Sets three fields on an already built NotificationFragment for Dagger. The injector keeps one
 * provider per dependency. injectMembers asks each provider in turn for a value and passes it to a
 * matching static helper that assigns the fragment's field: first the message provider, then the
 * ClientOpenManager, then the FCMProvider.
 */
package com.fenbetor.fenbetor.notifications.controllers;

import com.fenbetor.fcm.FCMProvider;
import com.fenbetor.fenbetor.notifications.models.MessageProvider;
import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector
    implements MembersInjector<NotificationFragment> {
  private final Provider<MessageProvider> messageProvider;

  private final Provider<ClientOpenManager> clientOpenManagerProvider;

  private final Provider<FCMProvider> fcmProvider;

  public NotificationFragment_MembersInjector(
      Provider<MessageProvider> messageProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<FCMProvider> fcmProvider) {
    this.messageProvider = messageProvider;
    this.clientOpenManagerProvider = clientOpenManagerProvider;
    this.fcmProvider = fcmProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<MessageProvider> messageProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<FCMProvider> fcmProvider) {
    return new NotificationFragment_MembersInjector(
        messageProvider, clientOpenManagerProvider, fcmProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // Each provider's get runs inside injectMembers. If a later provider throws, the fields
    // assigned before it stay set and the rest stay unset.
    injectMessageProvider(instance, messageProvider.get());
    injectClientOpenManager(instance, clientOpenManagerProvider.get());
    injectFcmProvider(instance, fcmProvider.get());
  }

  public static void injectMessageProvider(
      NotificationFragment instance, MessageProvider messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void injectClientOpenManager(
      NotificationFragment instance, ClientOpenManager clientOpenManager) {
    instance.clientOpenManager = clientOpenManager;
  }

  /**
   * Like the other two helpers, this assigns the given value with no null check, so passing null
   * leaves fcmProvider null.
   */
  public static void injectFcmProvider(NotificationFragment instance, FCMProvider fcmProvider) {
    instance.fcmProvider = fcmProvider;
  }
}
