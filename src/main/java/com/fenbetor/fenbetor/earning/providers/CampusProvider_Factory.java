/*
 * Produces CampusProvider objects by reading the stored CampusManager provider on every get call
 * and passing the result to a new CampusProvider; create is only a static shortcut for the
 * constructor.
 */
package com.fenbetor.fenbetor.earning.providers;

import com.fenbetor.fenbetor.earning.campus.CampusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampusProvider_Factory implements Factory<CampusProvider> {
  private final Provider<CampusManager> campusManagerProvider;

  public CampusProvider_Factory(Provider<CampusManager> campusManagerProvider) {
    this.campusManagerProvider = campusManagerProvider;
  }

  @Override
  public CampusProvider get() {
    return new CampusProvider(campusManagerProvider.get());
  }

  public static CampusProvider_Factory create(Provider<CampusManager> campusManagerProvider) {
    return new CampusProvider_Factory(campusManagerProvider);
  }
}
