/*
 * Supplies HttpPhoneLoginServerService objects for Dagger. The factory keeps a PhoneLoginRoutes
 * provider, and each get call fetches the routes from it and constructs a new service around them.
 */
package com.fenbetor.fenbetor.login.server;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpPhoneLoginServerService_Factory implements Factory<HttpPhoneLoginServerService> {
  private final Provider<PhoneLoginRoutes> phoneLoginRoutesProvider;

  public HttpPhoneLoginServerService_Factory(
      Provider<PhoneLoginRoutes> phoneLoginRoutesProvider) {
    this.phoneLoginRoutesProvider = phoneLoginRoutesProvider;
  }

  @Override
  public HttpPhoneLoginServerService get() {
    // No instance is kept, so every get call yields a fresh service.
    return new HttpPhoneLoginServerService(phoneLoginRoutesProvider.get());
  }

  public static HttpPhoneLoginServerService_Factory create(
      Provider<PhoneLoginRoutes> phoneLoginRoutesProvider) {
    return new HttpPhoneLoginServerService_Factory(phoneLoginRoutesProvider);
  }
}
