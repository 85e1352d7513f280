/*
 * Builds BranchIODeepLinkingService instances for Dagger from three providers: a user repository,
 * a client-open manager and a destination service. The factory only holds the providers and
 * resolves nothing until get() is called. Each get() then asks every provider for a value and
 * passes the values to the service constructor in that order.
 */
package com.fenbetor.fenbetor.deeplinking;

import com.fenbetor.fenbetor.destinations.DestinationInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BranchIODeepLinkingService_Factory implements Factory<BranchIODeepLinkingService> {
  private final Provider<UserRepositoryInterface> userRepositoryProvider;
  private final Provider<ClientOpenManager> clientOpenManagerProvider;
  private final Provider<DestinationInterface> destinationServiceProvider;

  public BranchIODeepLinkingService_Factory(
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<DestinationInterface> destinationServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.clientOpenManagerProvider = clientOpenManagerProvider;
    this.destinationServiceProvider = destinationServiceProvider;
  }

  /**
   * Returns a new service on every call. Whether its dependencies are shared or fresh is decided
   * by the providers, not here.
   */
  @Override
  public BranchIODeepLinkingService get() {
    return new BranchIODeepLinkingService(
        userRepositoryProvider.get(), clientOpenManagerProvider.get(), destinationServiceProvider.get());
  }

  public static BranchIODeepLinkingService_Factory create(
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ClientOpenManager> clientOpenManagerProvider,
      Provider<DestinationInterface> destinationServiceProvider) {
    return new BranchIODeepLinkingService_Factory(userRepositoryProvider, clientOpenManagerProvider, destinationServiceProvider);
  }
}
