/*
 * Completes a CurrentCouponViewModel by writing three repository fields: purchase, company and
 * coupon. The constructor and create() store the providers. injectMembers later pulls one instance
 * from each, in declaration order, and routes it through a public static setter. Calling
 * injectMembers twice on the same object reassigns all three fields with freshly provided values.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentCouponViewModel_MembersInjector implements
    MembersInjector<CurrentCouponViewModel> {
  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;

  private final Provider<CouponRepositoryInterface> couponRepositoryProvider;

  public CurrentCouponViewModel_MembersInjector(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<CouponRepositoryInterface> couponRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  public static MembersInjector<CurrentCouponViewModel> create(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<CouponRepositoryInterface> couponRepositoryProvider) {
    return new CurrentCouponViewModel_MembersInjector(purchaseRepositoryProvider, companyRepositoryProvider, couponRepositoryProvider);
  }

  @Override
  public void injectMembers(CurrentCouponViewModel instance) {
    injectPurchaseRepository(instance, purchaseRepositoryProvider.get());
    injectCompanyRepository(instance, companyRepositoryProvider.get());
    // This is the last of three assignments. If an earlier provider throws, this field is not set
    // at all.
    injectCouponRepository(instance, couponRepositoryProvider.get());
  }

  public static void injectPurchaseRepository(CurrentCouponViewModel instance,
      PurchaseRepositoryInterface purchaseRepository) {
    instance.purchaseRepository = purchaseRepository;
  }

  public static void injectCompanyRepository(CurrentCouponViewModel instance,
      CompanyRepositoryInterface companyRepository) {
    instance.companyRepository = companyRepository;
  }

  public static void injectCouponRepository(CurrentCouponViewModel instance,
      CouponRepositoryInterface couponRepository) {
    // The field is written directly, so couponRepository must not be private in
    // CurrentCouponViewModel.
    instance.couponRepository = couponRepository;
  }
}
