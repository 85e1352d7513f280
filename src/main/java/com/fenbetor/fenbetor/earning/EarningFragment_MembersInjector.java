/*
 * Fills the six injected fields of an existing EarningFragment: a Gson, a debug interface, a
 * navigation router, a user-interaction tracker, a store and a LOB service. The providers are kept
 * from construction onward. Each injectMembers call resolves them one by one and hands each result
 * to a matching static setter. Those setters can also be called on their own to assign a single
 * field.
 */
package com.fenbetor.fenbetor.earning;

import com.google.gson.Gson;
import com.fenbetor.lib.features.lobby.services.LOBService;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;
import com.fenbetor.fenbetor.navigation.NavigationRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarningFragment_MembersInjector implements MembersInjector<EarningFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DebugInterface> debugProvider;

  private final Provider<NavigationRouter> navigationRouterProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<Store> storeProvider;

  private final Provider<LOBService> lobServiceProvider;

  public EarningFragment_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<DebugInterface> debugProvider,
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<Store> storeProvider,
      Provider<LOBService> lobServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.debugProvider = debugProvider;
    this.navigationRouterProvider = navigationRouterProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.storeProvider = storeProvider;
    this.lobServiceProvider = lobServiceProvider;
  }

  /**
   * Parameters follow the constructor order. Since all six types differ, passing them in the wrong
   * order fails to compile.
   */
  public static MembersInjector<EarningFragment> create(Provider<Gson> gsonProvider,
      Provider<DebugInterface> debugProvider,
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<Store> storeProvider,
      Provider<LOBService> lobServiceProvider) {
    return new EarningFragment_MembersInjector(gsonProvider, debugProvider, navigationRouterProvider, userInteractionTrackerProvider, storeProvider, lobServiceProvider);
  }

  /**
   * Fields are set in a fixed order, gson first and lobService last. If a provider fails midway,
   * the earlier fields are already assigned and the later ones stay unset. Calling this again
   * overwrites all six fields with freshly resolved values.
   */
  @Override
  public void injectMembers(EarningFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectDebug(instance, debugProvider.get());
    injectNavigationRouter(instance, navigationRouterProvider.get());
    injectUserInteractionTracker(instance, userInteractionTrackerProvider.get());
    injectStore(instance, storeProvider.get());
    injectLobService(instance, lobServiceProvider.get());
  }

  /**
   * Each setter is a plain field write with no null check, so passing null clears the field.
   */
  public static void injectGson(EarningFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDebug(EarningFragment instance, DebugInterface debug) {
    instance.debug = debug;
  }

  public static void injectNavigationRouter(EarningFragment instance,
      NavigationRouter navigationRouter) {
    instance.navigationRouter = navigationRouter;
  }

  public static void injectUserInteractionTracker(EarningFragment instance,
      UserInteractionTracker userInteractionTracker) {
    instance.userInteractionTracker = userInteractionTracker;
  }

  public static void injectStore(EarningFragment instance, Store store) {
    instance.store = store;
  }

  public static void injectLobService(EarningFragment instance, LOBService lobService) {
    instance.lobService = lobService;
  }
}
