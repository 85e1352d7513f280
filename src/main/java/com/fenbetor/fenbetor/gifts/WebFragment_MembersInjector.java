/*
 * Gives a WebFragment its server service: injectMembers takes one value from the provider and
 * stores it in the fragment's rxRoutes field through injectRxRoutes.
 */
package com.fenbetor.fenbetor.gifts;

import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<RxServerService> rxRoutesProvider;

  public WebFragment_MembersInjector(Provider<RxServerService> rxRoutesProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
  }

  public static MembersInjector<WebFragment> create(
      Provider<RxServerService> rxRoutesProvider) {
    return new WebFragment_MembersInjector(rxRoutesProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    // The provider is queried on every call, so each injected fragment gets whatever that provider
    // returns at that moment.
    injectRxRoutes(instance, rxRoutesProvider.get());
  }

  public static void injectRxRoutes(WebFragment instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }
}
