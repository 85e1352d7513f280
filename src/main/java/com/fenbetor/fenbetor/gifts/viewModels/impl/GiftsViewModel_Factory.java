/*
 * Creates GiftsViewModel instances through constructor injection of ten dependencies:
 * repositories, two loaders, two databases, a server service and a favorites service. The factory
 * holds only providers. Each get() call resolves all ten and passes them to a new view model, so
 * no value is cached here. create() is a static alternative to the constructor that takes the same
 * parameters.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.favorites.FavoritesInterFace;
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;
import com.fenbetor.fenbetor.loaders.GiftLoader;
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftsViewModel_Factory implements Factory<GiftsViewModel> {
  private final Provider<CategoryRepositoryInterface> categoryRepositoryProvider;

  private final Provider<GiftLoader> giftLoaderProvider;

  private final Provider<SchoolLoader> schoolLoaderProvider;

  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;

  /**
   * Two providers share the PPDatabase type and are told apart only by position. databaseProvider
   * must therefore stay the sixth argument in the constructor, in create() and in the
   * GiftsViewModel call.
   */
  private final Provider<PPDatabase> databaseProvider;

  /**
   * This is the second PPDatabase provider, seventh in every parameter list. Swapping it with
   * databaseProvider still compiles, but each database then reaches the view model in the other's
   * slot.
   */
  private final Provider<PPDatabase> memoryDatabaseProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<CouponRepositoryInterface> couponRepositoryProvider;

  private final Provider<FavoritesInterFace> favoritesProvider;

  public GiftsViewModel_Factory(Provider<CategoryRepositoryInterface> categoryRepositoryProvider,
      Provider<GiftLoader> giftLoaderProvider, Provider<SchoolLoader> schoolLoaderProvider,
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<PPDatabase> databaseProvider, Provider<PPDatabase> memoryDatabaseProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<CouponRepositoryInterface> couponRepositoryProvider,
      Provider<FavoritesInterFace> favoritesProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.giftLoaderProvider = giftLoaderProvider;
    this.schoolLoaderProvider = schoolLoaderProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.memoryDatabaseProvider = memoryDatabaseProvider;
    this.rxRoutesProvider = rxRoutesProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.favoritesProvider = favoritesProvider;
  }

  @Override
  public GiftsViewModel get() {
    // Providers are called left to right, matching GiftsViewModel's constructor parameter order.
    // If any provider throws, no view model is returned.
    return new GiftsViewModel(categoryRepositoryProvider.get(), giftLoaderProvider.get(), schoolLoaderProvider.get(), purchaseRepositoryProvider.get(), companyRepositoryProvider.get(), databaseProvider.get(), memoryDatabaseProvider.get(), rxRoutesProvider.get(), couponRepositoryProvider.get(), favoritesProvider.get());
  }

  public static GiftsViewModel_Factory create(
      Provider<CategoryRepositoryInterface> categoryRepositoryProvider,
      Provider<GiftLoader> giftLoaderProvider, Provider<SchoolLoader> schoolLoaderProvider,
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<PPDatabase> databaseProvider, Provider<PPDatabase> memoryDatabaseProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<CouponRepositoryInterface> couponRepositoryProvider,
      Provider<FavoritesInterFace> favoritesProvider) {
    // Passes the same ten providers in the same order as the constructor. The two PPDatabase
    // providers are the only pair whose reordering the compiler would not catch.
    return new GiftsViewModel_Factory(categoryRepositoryProvider, giftLoaderProvider, schoolLoaderProvider, purchaseRepositoryProvider, companyRepositoryProvider, databaseProvider, memoryDatabaseProvider, rxRoutesProvider, couponRepositoryProvider, favoritesProvider);
  }
}
