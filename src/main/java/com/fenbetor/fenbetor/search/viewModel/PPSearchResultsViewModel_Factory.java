/*
 * Dagger factory for PPSearchResultsViewModel. It holds three providers and, on each get, pulls
 * one company repository, one recent-search repository and one RxServerService, then passes them
 * to the view model constructor. The static create method only wraps the providers, so no
 * dependency is resolved until get is called.
 */
package com.fenbetor.fenbetor.search.viewModel;

import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepositoryInterface;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPSearchResultsViewModel_Factory implements Factory<PPSearchResultsViewModel> {
    private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;
    private final Provider<RecentSearchRepositoryInterface> recentSearchRepositoryProvider;
    private final Provider<RxServerService> rxRoutesProvider;

    public PPSearchResultsViewModel_Factory(Provider<CompanyRepositoryInterface> companyRepositoryProvider, Provider<RecentSearchRepositoryInterface> recentSearchRepositoryProvider, Provider<RxServerService> rxRoutesProvider) {
        this.companyRepositoryProvider = companyRepositoryProvider;
        this.recentSearchRepositoryProvider = recentSearchRepositoryProvider;
        this.rxRoutesProvider = rxRoutesProvider;
    }

    @Override
    public PPSearchResultsViewModel get() {
        // The arguments are resolved in constructor order and a new view model is built on each
        // call. The providers decide whether the dependencies are shared or fresh.
        return new PPSearchResultsViewModel(companyRepositoryProvider.get(), recentSearchRepositoryProvider.get(), rxRoutesProvider.get());
    }

    public static PPSearchResultsViewModel_Factory create(Provider<CompanyRepositoryInterface> companyRepositoryProvider, Provider<RecentSearchRepositoryInterface> recentSearchRepositoryProvider, Provider<RxServerService> rxRoutesProvider) {
        return new PPSearchResultsViewModel_Factory(companyRepositoryProvider, recentSearchRepositoryProvider, rxRoutesProvider);
    }
}
