/*
 * Dagger factory for MySchoolLeaderboardLoader that pairs a ServerService with the user-list
 * adapter factory rather than the school one. Both values come from providers held since
 * construction, and each is fetched again on every get call.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders;

import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListUserAdapter;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySchoolLeaderboardLoader_Factory implements Factory<MySchoolLeaderboardLoader> {
  private final Provider<ServerService> routesProvider;

  private final Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider;

  public MySchoolLeaderboardLoader_Factory(Provider<ServerService> routesProvider, Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider) {  
    this.routesProvider = routesProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public MySchoolLeaderboardLoader get() {  
    // The arguments are passed in constructor order: the service first, then the adapter factory.
    // Each call builds a new loader, so sharing it is up to the scope of whatever component calls
    // this factory.
    return new MySchoolLeaderboardLoader(routesProvider.get(), adapterFactoryProvider.get());
  }

  public static MySchoolLeaderboardLoader_Factory create(Provider<ServerService> routesProvider, Provider<LeaderboardListUserAdapter.Factory> adapterFactoryProvider) {  
      return new MySchoolLeaderboardLoader_Factory(routesProvider, adapterFactoryProvider);
  }
}
