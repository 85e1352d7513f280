/*
 * Builds a PPCampusViewModel on demand from three providers. The constructor and create() only
 * store them; each get() asks every provider for a current value and passes the three to a new
 * view model in the order CampusManager, CampusTracker, DebugInterface.
 */
package com.fenbetor.fenbetor.earning.campus.viewmodels.impl;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.earning.CampusTracker;
import com.fenbetor.fenbetor.earning.campus.CampusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPCampusViewModel_Factory implements Factory<PPCampusViewModel> {
  private final Provider<CampusManager> campusManagerProvider;

  private final Provider<CampusTracker> campusTrackerProvider;

  private final Provider<DebugInterface> debugProvider;

  public PPCampusViewModel_Factory(Provider<CampusManager> campusManagerProvider,
      Provider<CampusTracker> campusTrackerProvider, Provider<DebugInterface> debugProvider) {
    this.campusManagerProvider = campusManagerProvider;
    this.campusTrackerProvider = campusTrackerProvider;
    this.debugProvider = debugProvider;
  }

  /**
   * Returns a new instance on every call. Whether the injected dependencies are shared across
   * calls depends only on how each provider behaves.
   */
  @Override
  public PPCampusViewModel get() {
    return new PPCampusViewModel(campusManagerProvider.get(), campusTrackerProvider.get(), debugProvider.get());
  }

  public static PPCampusViewModel_Factory create(Provider<CampusManager> campusManagerProvider,
      Provider<CampusTracker> campusTrackerProvider, Provider<DebugInterface> debugProvider) {
    return new PPCampusViewModel_Factory(campusManagerProvider, campusTrackerProvider, debugProvider);
  }
}
