/*
 * Sets the contactRepository field of an LBFriendsFragment. The provider is stored by the
 * constructor or create, and each injectMembers call fetches a value from it and assigns it
 * through the static injectContactRepository.
 */
package com.fenbetor.leaderboard;

import com.fenbetor.fenbetor.freePoints.ContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LBFriendsFragment_MembersInjector implements MembersInjector<LBFriendsFragment> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  public LBFriendsFragment_MembersInjector(Provider<ContactRepository> contactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  public static MembersInjector<LBFriendsFragment> create(
      Provider<ContactRepository> contactRepositoryProvider) {
    return new LBFriendsFragment_MembersInjector(contactRepositoryProvider);
  }

  @Override
  public void injectMembers(LBFriendsFragment instance) {
    // get() runs on every injection, so whether fragments share one repository depends on the
    // provider's scope.
    injectContactRepository(instance, contactRepositoryProvider.get());
  }

  public static void injectContactRepository(
      LBFriendsFragment instance, ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }
}
