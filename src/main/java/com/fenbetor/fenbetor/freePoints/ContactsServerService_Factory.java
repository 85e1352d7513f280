/*
 * Supplies ContactsServerService objects built from a server service and an error tracker, and
 * looks up both providers only when get() runs.
 */
package com.fenbetor.fenbetor.freePoints;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsServerService_Factory implements Factory<ContactsServerService> {
  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public ContactsServerService_Factory(
      Provider<RxServerService> rxRoutesProvider, Provider<ErrorTracker> errorTrackerProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public ContactsServerService get() {
    // A new service is created on each call; the server service goes first and the error tracker
    // second, matching the constructor.
    return new ContactsServerService(rxRoutesProvider.get(), errorTrackerProvider.get());
  }

  public static ContactsServerService_Factory create(
      Provider<RxServerService> rxRoutesProvider, Provider<ErrorTracker> errorTrackerProvider) {
    return new ContactsServerService_Factory(rxRoutesProvider, errorTrackerProvider);
  }
}
