/*
 * Gives an already built NotificationPermissionsService its RxServerService for Dagger.
 * injectMembers reads a value from the stored provider, and injectRxRoutes assigns it to the
 * service's rxRoutes field.
 */
package com.fenbetor.fenbetor.notifications.services;

import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPermissionsService_MembersInjector
    implements MembersInjector<NotificationPermissionsService> {
  private final Provider<RxServerService> rxRoutesProvider;

  public NotificationPermissionsService_MembersInjector(
      Provider<RxServerService> rxRoutesProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
  }

  public static MembersInjector<NotificationPermissionsService> create(
      Provider<RxServerService> rxRoutesProvider) {
    return new NotificationPermissionsService_MembersInjector(rxRoutesProvider);
  }

  @Override
  public void injectMembers(NotificationPermissionsService instance) {
    // The provider is consulted on every injectMembers call, so injecting two services asks it
    // twice. Whether they share one RxServerService depends on what that provider returns.
    injectRxRoutes(instance, rxRoutesProvider.get());
  }

  public static void injectRxRoutes(
      NotificationPermissionsService instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }
}
