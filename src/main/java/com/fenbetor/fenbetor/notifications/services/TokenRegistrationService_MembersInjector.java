/*
 * Injects an RxServerService into an already built TokenRegistrationService for Dagger.
 * injectMembers fetches one from the stored provider, and injectRxRoutes writes it into the
 * service's rxRoutes field.
 */
package com.fenbetor.fenbetor.notifications.services;

import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenRegistrationService_MembersInjector implements MembersInjector<TokenRegistrationService> {
  private final Provider<RxServerService> rxRoutesProvider;

  public TokenRegistrationService_MembersInjector(Provider<RxServerService> rxRoutesProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
  }

  public static MembersInjector<TokenRegistrationService> create(Provider<RxServerService> rxRoutesProvider) {
    return new TokenRegistrationService_MembersInjector(rxRoutesProvider);
  }

  @Override
  public void injectMembers(TokenRegistrationService instance) {
    injectRxRoutes(instance, rxRoutesProvider.get());
  }

  /**
   * Plain field assignment with no null check: passing null leaves rxRoutes null.
   */
  public static void injectRxRoutes(TokenRegistrationService instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }
}
