/*
 * Supplies an AchievementBofAAlertFragment with its navigationRouter and gson fields. The two
 * providers are stored at construction; injectMembers reads each one once per call, router first,
 * and passes the values to the static setters. The setters only assign a field, so either one can
 * be called alone to set a single field.
 */
package com.fenbetor.fenbetor.achievements.controllers;

import com.google.gson.Gson;
import com.fenbetor.fenbetor.navigation.NavigationRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementBofAAlertFragment_MembersInjector implements MembersInjector<AchievementBofAAlertFragment> {
  private final Provider<NavigationRouter> navigationRouterProvider;

  private final Provider<Gson> gsonProvider;

  public AchievementBofAAlertFragment_MembersInjector(
      Provider<NavigationRouter> navigationRouterProvider, Provider<Gson> gsonProvider) {
    this.navigationRouterProvider = navigationRouterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AchievementBofAAlertFragment> create(
      Provider<NavigationRouter> navigationRouterProvider, Provider<Gson> gsonProvider) {
    return new AchievementBofAAlertFragment_MembersInjector(
        navigationRouterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AchievementBofAAlertFragment instance) {
    // The router is fetched and set before the Gson is requested, so if the router provider
    // throws, gson is left untouched.
    injectNavigationRouter(instance, navigationRouterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectNavigationRouter(
      AchievementBofAAlertFragment instance, NavigationRouter navigationRouter) {
    instance.navigationRouter = navigationRouter;
  }

  public static void injectGson(AchievementBofAAlertFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
