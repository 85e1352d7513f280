/*
 * Assigns the gson, errorTracker and rxRoutes fields of an AchievementsFragment from three
 * providers held since construction. On every call, injectMembers takes one value from each
 * provider and routes it through its static setter, in the order Gson, error tracker, server
 * service. The static setters only write a field, so other code can set any one of them without a
 * provider.
 */
package com.fenbetor.fenbetor.achievements.controllers;

import com.google.gson.Gson;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementsFragment_MembersInjector implements MembersInjector<AchievementsFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  public AchievementsFragment_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<RxServerService> rxRoutesProvider) {
    this.gsonProvider = gsonProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.rxRoutesProvider = rxRoutesProvider;
  }

  public static MembersInjector<AchievementsFragment> create(
      Provider<Gson> gsonProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<RxServerService> rxRoutesProvider) {
    return new AchievementsFragment_MembersInjector(gsonProvider, errorTrackerProvider, rxRoutesProvider);
  }

  @Override
  public void injectMembers(AchievementsFragment instance) {
    // Order matters only when a provider fails: an exception from a later provider leaves the
    // earlier fields already set.
    injectGson(instance, gsonProvider.get());
    injectErrorTracker(instance, errorTrackerProvider.get());
    injectRxRoutes(instance, rxRoutesProvider.get());
  }

  public static void injectGson(AchievementsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectErrorTracker(
      AchievementsFragment instance, ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }

  /**
   * The parameter is named rxRoutes to match the fragment field, though its type is
   * RxServerService.
   */
  public static void injectRxRoutes(
      AchievementsFragment instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }
}
