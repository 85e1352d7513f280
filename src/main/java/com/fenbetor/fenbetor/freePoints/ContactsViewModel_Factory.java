/*
 * Creates ContactsViewModel instances from a contact repository, a deep-linking service and a
 * contacts server service. The repository and server service are typed by interface, so any
 * binding of those interfaces can be supplied through the providers.
 */
package com.fenbetor.fenbetor.freePoints;

import com.fenbetor.fenbetor.deeplinking.DeepLinkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<ContactRepositoryInterface> contactRepositoryProvider;

  private final Provider<DeepLinkingService> deepLinkingServiceProvider;

  private final Provider<ContactsServerServiceInterface> serviceProvider;

  public ContactsViewModel_Factory(
      Provider<ContactRepositoryInterface> contactRepositoryProvider,
      Provider<DeepLinkingService> deepLinkingServiceProvider,
      Provider<ContactsServerServiceInterface> serviceProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.deepLinkingServiceProvider = deepLinkingServiceProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Each get() asks all three providers and builds a fresh view model. The three argument types
    // differ, so passing them in an order other than the constructor's fails to compile.
    return new ContactsViewModel(
        contactRepositoryProvider.get(), deepLinkingServiceProvider.get(), serviceProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<ContactRepositoryInterface> contactRepositoryProvider,
      Provider<DeepLinkingService> deepLinkingServiceProvider,
      Provider<ContactsServerServiceInterface> serviceProvider) {
    return new ContactsViewModel_Factory(
        contactRepositoryProvider, deepLinkingServiceProvider, serviceProvider);
  }
}
