/*
 * Fills the purchaseRepository field of a StoreProfileFragment from a Dagger provider.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectPurchaseRepository, which assigns the field directly. The field therefore cannot be
 * private, and the fragment must be injected before it uses the repository.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreProfileFragment_MembersInjector
    implements MembersInjector<StoreProfileFragment> {
  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  public StoreProfileFragment_MembersInjector(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  public static MembersInjector<StoreProfileFragment> create(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider) {
    return new StoreProfileFragment_MembersInjector(purchaseRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreProfileFragment instance) {
    // Provider.get runs once per injection. Whether each fragment gets a new or a shared
    // repository depends on how the provider is bound.
    injectPurchaseRepository(instance, purchaseRepositoryProvider.get());
  }

  public static void injectPurchaseRepository(
      StoreProfileFragment instance, PurchaseRepositoryInterface purchaseRepository) {
    // Plain field assignment that overwrites any earlier value, including null.
    instance.purchaseRepository = purchaseRepository;
  }
}
