/*
 * Sets four fields on a FreePointsFragment: the server service, navigation router, user repository
 * and error tracker. injectMembers pulls one value from each provider and hands it to the matching
 * static setter. Those setters can also be called alone to set one field. The fragment's fields
 * are written directly, so they must remain reachable from this package.
 */
package com.fenbetor.fenbetor.freePoints;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.navigation.NavigationRouter;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreePointsFragment_MembersInjector implements MembersInjector<FreePointsFragment> {
  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<NavigationRouter> navigationRouterProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public FreePointsFragment_MembersInjector(
      Provider<RxServerService> rxRoutesProvider,
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
    this.navigationRouterProvider = navigationRouterProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  public static MembersInjector<FreePointsFragment> create(
      Provider<RxServerService> rxRoutesProvider,
      Provider<NavigationRouter> navigationRouterProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new FreePointsFragment_MembersInjector(
        rxRoutesProvider, navigationRouterProvider, userRepositoryProvider, errorTrackerProvider);
  }

  @Override
  public void injectMembers(FreePointsFragment instance) {
    // Fields are filled in a fixed order: rxRoutes, navigationRouter, userRepository,
    // errorTracker. If a provider throws, the later fields stay unset and the earlier ones keep
    // their new values.
    injectRxRoutes(instance, rxRoutesProvider.get());
    injectNavigationRouter(instance, navigationRouterProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorTracker(instance, errorTrackerProvider.get());
  }

  /**
   * Static, so a single field can be set on a fragment without building an injector. No null check
   * is made, so a null argument is stored as it is.
   */
  public static void injectRxRoutes(FreePointsFragment instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }

  public static void injectNavigationRouter(
      FreePointsFragment instance, NavigationRouter navigationRouter) {
    instance.navigationRouter = navigationRouter;
  }

  public static void injectUserRepository(
      FreePointsFragment instance, UserRepositoryInterface userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectErrorTracker(FreePointsFragment instance, ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }
}
