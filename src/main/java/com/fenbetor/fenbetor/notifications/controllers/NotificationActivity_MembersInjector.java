/*
 * Fills the injected field of an already built NotificationActivity for Dagger. injectMembers
 * takes a ClientOpenManager from the stored provider and hands it to the static helper, which
 * writes it straight into the activity's clientOpenedManager field.
 */
package com.fenbetor.fenbetor.notifications.controllers;

import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector
    implements MembersInjector<NotificationActivity> {
  private final Provider<ClientOpenManager> clientOpenedManagerProvider;

  public NotificationActivity_MembersInjector(
      Provider<ClientOpenManager> clientOpenedManagerProvider) {
    this.clientOpenedManagerProvider = clientOpenedManagerProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<ClientOpenManager> clientOpenedManagerProvider) {
    return new NotificationActivity_MembersInjector(clientOpenedManagerProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    injectClientOpenedManager(instance, clientOpenedManagerProvider.get());
  }

  /**
   * Being static, this lets code that already holds a ClientOpenManager set the field without a
   * provider. Because the field is assigned directly, it cannot be private to
   * NotificationActivity.
   */
  public static void injectClientOpenedManager(
      NotificationActivity instance, ClientOpenManager clientOpenedManager) {
    instance.clientOpenedManager = clientOpenedManager;
  }
}
