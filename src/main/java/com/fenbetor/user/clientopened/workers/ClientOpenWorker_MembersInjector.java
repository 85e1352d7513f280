/*
 * Fills the dependency fields of a ClientOpenWorker that already exists; it never creates one. It
 * holds five providers: the same four that PPClientOpenManager_Factory takes, plus a GpsTracker.
 * injectMembers resolves each provider and writes the result straight into the matching worker
 * field through a static helper. Because the helpers assign the fields directly, ClientOpenWorker
 * must keep those fields visible within its package.
 */
package com.fenbetor.user.clientopened.workers;

import android.content.SharedPreferences;

import com.fenbetor.lib.system.gps.GpsTracker;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientOpenWorker_MembersInjector implements MembersInjector<ClientOpenWorker> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<GpsTracker> gpsTrackerProvider;

  public ClientOpenWorker_MembersInjector(
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<GpsTracker> gpsTrackerProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rxRoutesProvider = rxRoutesProvider;
    this.gpsTrackerProvider = gpsTrackerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<ClientOpenWorker> create(
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<GpsTracker> gpsTrackerProvider) {
    return new ClientOpenWorker_MembersInjector(
        applicationTrackerProvider,
        tokenRepositoryProvider,
        sharedPreferencesProvider,
        rxRoutesProvider,
        gpsTrackerProvider);
  }

  /**
   * Each call resolves all five providers anew and overwrites the fields, so a second call on the
   * same worker replaces the earlier values. The worker's fields are only set once this has run.
   */
  @Override
  public void injectMembers(ClientOpenWorker instance) {
    injectApplicationTracker(instance, applicationTrackerProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectRxRoutes(instance, rxRoutesProvider.get());
    injectGpsTracker(instance, gpsTrackerProvider.get());
  }

  /**
   * These static helpers let a caller set one field with a value it already holds, without going
   * through any provider.
   */
  public static void injectApplicationTracker(ClientOpenWorker instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }

  public static void injectTokenRepository(ClientOpenWorker instance,
      TokenRepositoryInterface tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }

  public static void injectSharedPreferences(ClientOpenWorker instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRxRoutes(ClientOpenWorker instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }

  /**
   * GpsTracker is the only dependency here that PPClientOpenManager_Factory does not also take.
   */
  public static void injectGpsTracker(ClientOpenWorker instance, GpsTracker gpsTracker) {
    instance.gpsTracker = gpsTracker;
  }
}
