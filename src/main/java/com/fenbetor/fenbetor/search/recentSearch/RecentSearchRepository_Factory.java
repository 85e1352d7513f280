/*
 * Supplies RecentSearchRepository instances for Dagger by passing the PPDatabase from its provider
 * into the constructor.
 */
package com.fenbetor.fenbetor.search.recentSearch;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentSearchRepository_Factory implements Factory<RecentSearchRepository> {
    private final Provider<PPDatabase> databaseProvider;

    public RecentSearchRepository_Factory(Provider<PPDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public RecentSearchRepository get() {
        // Creates a new repository on every get. Any sharing must come from scoping outside this
        // class.
        return new RecentSearchRepository(databaseProvider.get());
    }

    public static RecentSearchRepository_Factory create(Provider<PPDatabase> databaseProvider) {
        return new RecentSearchRepository_Factory(databaseProvider);
    }
}
