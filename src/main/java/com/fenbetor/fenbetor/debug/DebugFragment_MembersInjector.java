/*
 * Fills the injected fields of a DebugFragment from seven Providers handed to the constructor or
 * to create. injectMembers asks each Provider for a value on every call and assigns the values in
 * a fixed order, GPS service first and activity tracker last, each through its own static inject
 * method. The static inject methods write the fragment's fields directly, so those fields must be
 * reachable from this package. Each inject method can also be called alone to set just one field.
 */
package com.fenbetor.fenbetor.debug;

import com.fenbetor.lib.features.drive.services.DMService;
import com.fenbetor.lib.features.drive.services.DMSessionService;
import com.fenbetor.lib.system.activity.ActivityTracker;
import com.fenbetor.lib.system.features.FeatureService;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<DebugInterface> debugProvider;

  /**
   * Supplies the ServerService that lands in the fragment's field named routes, not in a field
   * named after the service.
   */
  private final Provider<ServerService> routesProvider;

  private final Provider<FeatureService> featureServiceProvider;

  private final Provider<DMSessionService> dmSessionServiceProvider;

  private final Provider<DMService> dmServiceProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  public DebugFragment_MembersInjector(Provider<GpsService> gpsServiceProvider,
      Provider<DebugInterface> debugProvider, Provider<ServerService> routesProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<DMSessionService> dmSessionServiceProvider, Provider<DMService> dmServiceProvider,
      Provider<ActivityTracker> activityTrackerProvider) {
    this.gpsServiceProvider = gpsServiceProvider;
    this.debugProvider = debugProvider;
    this.routesProvider = routesProvider;
    this.featureServiceProvider = featureServiceProvider;
    this.dmSessionServiceProvider = dmSessionServiceProvider;
    this.dmServiceProvider = dmServiceProvider;
    this.activityTrackerProvider = activityTrackerProvider;
  }

  /**
   * Static entry point equivalent to the constructor; every call builds a new injector holding
   * exactly the Providers it is given.
   */
  public static MembersInjector<DebugFragment> create(Provider<GpsService> gpsServiceProvider,
      Provider<DebugInterface> debugProvider, Provider<ServerService> routesProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<DMSessionService> dmSessionServiceProvider, Provider<DMService> dmServiceProvider,
      Provider<ActivityTracker> activityTrackerProvider) {
    return new DebugFragment_MembersInjector(gpsServiceProvider, debugProvider, routesProvider,
        featureServiceProvider, dmSessionServiceProvider, dmServiceProvider, activityTrackerProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {
    // get() is called afresh each time injectMembers runs, so whether two fragments share a
    // service depends on each Provider. A Provider that throws leaves every field after it unset.
    injectGpsService(instance, gpsServiceProvider.get());
    injectDebug(instance, debugProvider.get());
    injectRoutes(instance, routesProvider.get());
    injectFeatureService(instance, featureServiceProvider.get());
    injectDmSessionService(instance, dmSessionServiceProvider.get());
    injectDmService(instance, dmServiceProvider.get());
    injectActivityTracker(instance, activityTrackerProvider.get());
  }

  /**
   * Plain field assignment with no null check; passing null leaves the field null.
   */
  public static void injectGpsService(DebugFragment instance, GpsService gpsService) {
    instance.gpsService = gpsService;
  }

  public static void injectDebug(DebugFragment instance, DebugInterface debug) {
    instance.debug = debug;
  }

  public static void injectRoutes(DebugFragment instance, ServerService routes) {
    instance.routes = routes;
  }

  public static void injectFeatureService(DebugFragment instance, FeatureService featureService) {
    instance.featureService = featureService;
  }

  public static void injectDmSessionService(DebugFragment instance,
      DMSessionService dmSessionService) {
    instance.dmSessionService = dmSessionService;
  }

  public static void injectDmService(DebugFragment instance, DMService dmService) {
    instance.dmService = dmService;
  }

  public static void injectActivityTracker(DebugFragment instance,
      ActivityTracker activityTracker) {
    instance.activityTracker = activityTracker;
  }
}
