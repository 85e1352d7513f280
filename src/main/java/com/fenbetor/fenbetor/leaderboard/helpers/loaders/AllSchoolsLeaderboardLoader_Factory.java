/*
 * Dagger factory for AllSchoolsLeaderboardLoader that pairs a ServerService with a
 * LeaderboardListSchoolAdapter.Factory. Both come from providers held since construction, and a
 * fresh value is taken from each on every get call.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders;

import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListSchoolAdapter;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllSchoolsLeaderboardLoader_Factory implements Factory<AllSchoolsLeaderboardLoader> {
  private final Provider<ServerService> routesProvider;

  private final Provider<LeaderboardListSchoolAdapter.Factory> adapterFactoryProvider;

  public AllSchoolsLeaderboardLoader_Factory(Provider<ServerService> routesProvider, Provider<LeaderboardListSchoolAdapter.Factory> adapterFactoryProvider) {  
    this.routesProvider = routesProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public AllSchoolsLeaderboardLoader get() {  
    // The arguments are passed in constructor order: the service first, then the adapter factory.
    // Each call builds a new loader, so sharing it is up to the scope of whatever component calls
    // this factory.
    return new AllSchoolsLeaderboardLoader(routesProvider.get(), adapterFactoryProvider.get());
  }

  public static AllSchoolsLeaderboardLoader_Factory create(Provider<ServerService> routesProvider, Provider<LeaderboardListSchoolAdapter.Factory> adapterFactoryProvider) {  
      return new AllSchoolsLeaderboardLoader_Factory(routesProvider, adapterFactoryProvider);
  }
}
