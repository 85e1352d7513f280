/*
 * Dagger factory that builds a new ViewModelFactory on each get. It passes in the map from
 * ViewModel classes to their providers, along with an ErrorTracker.
 */
package com.fenbetor.fenbetor.system;

import android.arch.lifecycle.ViewModel;

import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  /**
   * The map's values are providers, not ViewModel instances.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelsProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.viewModelsProvider = viewModelsProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Both dependencies are resolved at every call, not at construction, so each ViewModelFactory
    // gets what the providers return at that moment.
    return new ViewModelFactory(
        viewModelsProvider.get(), errorTrackerProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new ViewModelFactory_Factory(viewModelsProvider, errorTrackerProvider);
  }
}
