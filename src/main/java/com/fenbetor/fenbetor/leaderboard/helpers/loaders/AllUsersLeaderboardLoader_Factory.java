/*
 * Dagger factory for AllUsersLeaderboardLoader that pairs a ServerService with a
 * LeaderboardListUserAdapter.Factory. Both come from providers held since construction, and a
 * fresh value is taken from each on every get call.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders;

import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListUserAdapter;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllUsersLeaderboardLoader_Factory implements Factory<AllUsersLeaderboardLoader> {
  private final Provider<ServerService> routesProvider;

  private final Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider;

  public AllUsersLeaderboardLoader_Factory(Provider<ServerService> routesProvider, Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider) {  
    this.routesProvider = routesProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public AllUsersLeaderboardLoader get() {  
    // The arguments are passed in constructor order: the service first, then the adapter factory.
    // Each call builds a new loader, so sharing it is up to the scope of whatever component calls
    // this factory.
    return new AllUsersLeaderboardLoader(routesProvider.get(), adapterFactoryProvider.get());
  }

  public static AllUsersLeaderboardLoader_Factory create(Provider<ServerService> routesProvider, Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider) {  
      return new AllUsersLeaderboardLoader_Factory(routesProvider, adapterFactoryProvider);
  }
}
