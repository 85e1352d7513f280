/*
 * Builds StoreProfileViewModel instances by constructor injection. The factory keeps one provider
 * for a company repository, and each get() call asks that provider for a value and passes it to a
 * new view model.
 */
package com.fenbetor.fenbetor.gifts.viewModels;

import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreProfileViewModel_Factory implements Factory<StoreProfileViewModel> {
  private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;

  public StoreProfileViewModel_Factory(
      Provider<CompanyRepositoryInterface> companyRepositoryProvider) {
    this.companyRepositoryProvider = companyRepositoryProvider;
  }

  @Override
  public StoreProfileViewModel get() {
    // Each call returns a new view model, and nothing is cached here. Whether the repository
    // instance is shared depends on how the provider is bound.
    return new StoreProfileViewModel(companyRepositoryProvider.get());
  }

  public static StoreProfileViewModel_Factory create(
      Provider<CompanyRepositoryInterface> companyRepositoryProvider) {
    return new StoreProfileViewModel_Factory(companyRepositoryProvider);
  }
}
