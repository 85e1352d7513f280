/*
 * Sets three fields on a CouponViewModel after it is built: a purchase repository, an error
 * tracker and a debug interface. injectMembers resolves each stored provider once and forwards the
 * value to the static setter for that field.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponViewModel_MembersInjector implements
    MembersInjector<CouponViewModel> {
  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<DebugInterface> debugProvider;

  public CouponViewModel_MembersInjector(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider, Provider<DebugInterface> debugProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.debugProvider = debugProvider;
  }

  public static MembersInjector<CouponViewModel> create(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider, Provider<DebugInterface> debugProvider) {
    return new CouponViewModel_MembersInjector(purchaseRepositoryProvider, errorTrackerProvider, debugProvider);
  }

  @Override
  public void injectMembers(CouponViewModel instance) {
    injectPurchaseRepository(instance, purchaseRepositoryProvider.get());
    injectErrorTracker(instance, errorTrackerProvider.get());
    // The debug object is assigned last. While the earlier providers are being called, the view
    // model's debug field still holds its prior value.
    injectDebug(instance, debugProvider.get());
  }

  public static void injectPurchaseRepository(CouponViewModel instance,
      PurchaseRepositoryInterface purchaseRepository) {
    instance.purchaseRepository = purchaseRepository;
  }

  public static void injectErrorTracker(CouponViewModel instance, ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }

  public static void injectDebug(CouponViewModel instance, DebugInterface debug) {
    // Overwrites any existing value; a null argument is stored unchanged.
    instance.debug = debug;
  }
}
