/*
 * Assembles PPLogoutViewModel instances for Dagger from nine providers. These cover the user,
 * token and purchase repositories, the gift and purchase loaders, shared preferences, an
 * FCMManager and two PPDatabase handles. Nothing is resolved until get runs, and each get call
 * builds a new view model from freshly requested dependencies.
 */
package com.fenbetor.fenbetor.login;

import android.content.SharedPreferences;

import com.fenbetor.fcm.FCMManager;
import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;
import com.fenbetor.fenbetor.loaders.GiftLoader;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPLogoutViewModel_Factory implements Factory<PPLogoutViewModel> {
  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<GiftLoader> giftLoaderProvider;

  private final Provider<PurchaseLoader> purchaseLoaderProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  private final Provider<PPDatabase> databaseProvider;

  /**
   * A second provider of the same PPDatabase type as databaseProvider. The two are told apart only
   * by parameter position, so swapping them in the constructor, in create or in get would still
   * compile but would hand the view model the wrong database.
   */
  private final Provider<PPDatabase> memoryDatabaseProvider;

  private final Provider<FCMManager> fcmManagerProvider;

  /**
   * The parameter order here must match create and the PPLogoutViewModel constructor; the two
   * PPDatabase providers sit seventh and eighth.
   */
  public PPLogoutViewModel_Factory(
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<GiftLoader> giftLoaderProvider,
      Provider<PurchaseLoader> purchaseLoaderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<PPDatabase> memoryDatabaseProvider,
      Provider<FCMManager> fcmManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.giftLoaderProvider = giftLoaderProvider;
    this.purchaseLoaderProvider = purchaseLoaderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.memoryDatabaseProvider = memoryDatabaseProvider;
    this.fcmManagerProvider = fcmManagerProvider;
  }

  /**
   * Resolves the nine providers in declaration order and passes them straight through. The
   * database provider must come before the memory database provider to line up with the
   * constructor.
   */
  @Override
  public PPLogoutViewModel get() {
    return new PPLogoutViewModel(
        userRepositoryProvider.get(),
        giftLoaderProvider.get(),
        purchaseLoaderProvider.get(),
        sharedPreferencesProvider.get(),
        tokenRepositoryProvider.get(),
        purchaseRepositoryProvider.get(),
        databaseProvider.get(),
        memoryDatabaseProvider.get(),
        fcmManagerProvider.get());
  }

  /**
   * Forwards all nine providers unchanged to the constructor, keeping the database provider before
   * the memory database provider.
   */
  public static PPLogoutViewModel_Factory create(
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<GiftLoader> giftLoaderProvider,
      Provider<PurchaseLoader> purchaseLoaderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<PPDatabase> memoryDatabaseProvider,
      Provider<FCMManager> fcmManagerProvider) {
    return new PPLogoutViewModel_Factory(
        userRepositoryProvider,
        giftLoaderProvider,
        purchaseLoaderProvider,
        sharedPreferencesProvider,
        tokenRepositoryProvider,
        purchaseRepositoryProvider,
        databaseProvider,
        memoryDatabaseProvider,
        fcmManagerProvider);
  }
}
