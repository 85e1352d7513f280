/*
 * Produces BizCardsListViewModel instances from a business card service and a Favorites object,
 * both read from providers kept since construction. Each get call reads both providers and
 * constructs a new view model.
 */
package com.fenbetor.fenbetor.bizcards;

import com.fenbetor.fenbetor.favorites.Favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BizCardsListViewModel_Factory implements Factory<BizCardsListViewModel> {
  private final Provider<BusinessCardInterface> bizCardServiceProvider;

  private final Provider<Favorites> favoriteServiceProvider;

  public BizCardsListViewModel_Factory(
      Provider<BusinessCardInterface> bizCardServiceProvider,
      Provider<Favorites> favoriteServiceProvider) {
    this.bizCardServiceProvider = bizCardServiceProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
  }

  @Override
  public BizCardsListViewModel get() {
    // The arguments must follow the view model constructor's order: card service first, then
    // favorites.
    return new BizCardsListViewModel(bizCardServiceProvider.get(), favoriteServiceProvider.get());
  }

  public static BizCardsListViewModel_Factory create(
      Provider<BusinessCardInterface> bizCardServiceProvider,
      Provider<Favorites> favoriteServiceProvider) {
    return new BizCardsListViewModel_Factory(bizCardServiceProvider, favoriteServiceProvider);
  }
}
