/*
 * Builds RequestBusinessViewModel instances for injection from a gifts routes provider, an error
 * tracker provider and a database provider. Each get call asks all three providers again and
 * builds a new view model. create takes the providers in the same order and only calls the
 * constructor.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestBusinessViewModel_Factory implements Factory<RequestBusinessViewModel> {
  private final Provider<GiftsRoutes> giftsRoutesProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<PPDatabase> databaseProvider;

  public RequestBusinessViewModel_Factory(
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<PPDatabase> databaseProvider) {
    this.giftsRoutesProvider = giftsRoutesProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RequestBusinessViewModel get() {
    // Argument order follows the view model constructor, and every get creates a separate view
    // model instead of reusing one.
    return new RequestBusinessViewModel(
        giftsRoutesProvider.get(), errorTrackerProvider.get(), databaseProvider.get());
  }

  public static RequestBusinessViewModel_Factory create(
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<PPDatabase> databaseProvider) {
    return new RequestBusinessViewModel_Factory(
        giftsRoutesProvider, errorTrackerProvider, databaseProvider);
  }
}
