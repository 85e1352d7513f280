/*
 * Fills the navigation router and contact repository fields of a ContactBookFragment from two
 * providers. A caller builds the injector once, through create or the constructor, and then calls
 * injectMembers on each fragment. The static inject methods can also set a single field directly.
 * The fragment's fields are assigned from outside its class, so they must stay visible to this
 * package.
 */
package com.fenbetor.fenbetor.freePoints;

import com.fenbetor.fenbetor.navigation.NavigationRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactBookFragment_MembersInjector implements MembersInjector<ContactBookFragment> {
  private final Provider<NavigationRouter> navigationRouterProvider;

  private final Provider<ContactRepositoryInterface> contactRepositoryProvider;

  public ContactBookFragment_MembersInjector(
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<ContactRepositoryInterface> contactRepositoryProvider) {
    this.navigationRouterProvider = navigationRouterProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  public static MembersInjector<ContactBookFragment> create(
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<ContactRepositoryInterface> contactRepositoryProvider) {
    return new ContactBookFragment_MembersInjector(
        navigationRouterProvider, contactRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactBookFragment instance) {
    // get() is called on every injection, so whether fragments share one router depends on how the
    // provider is scoped.
    injectNavigationRouter(instance, navigationRouterProvider.get());
    injectContactRepository(instance, contactRepositoryProvider.get());
  }

  public static void injectNavigationRouter(
      ContactBookFragment instance, NavigationRouter navigationRouter) {
    instance.navigationRouter = navigationRouter;
  }

  public static void injectContactRepository(
      ContactBookFragment instance, ContactRepositoryInterface contactRepository) {
    instance.contactRepository = contactRepository;
  }
}
