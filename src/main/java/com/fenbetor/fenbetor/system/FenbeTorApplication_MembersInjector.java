/*
 * Fills the dependency fields of a FenbeTorApplication after it has been created. Code that builds
 * this injector passes thirteen providers through create. injectMembers then asks each provider
 * for a value and hands it to a static inject method, which stores it in one field. The static
 * inject methods can also be called on their own to set a single field. Nothing here checks for
 * null, so a provider that returns null leaves its field null.
 */
package com.fenbetor.fenbetor.system;

import android.content.SharedPreferences;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.features.drive.services.DMSessionService;
import com.fenbetor.lib.system.http.HttpManager;
import com.fenbetor.lib.temporal.ClockDriver;
import com.fenbetor.navigation.NavigationHelper;
import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmManager;
import com.fenbetor.fenbetor.lock.LockTracker;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.topactivity.TopActivityManager;
import com.fenbetor.fenbetor.version.VersionManager;
import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that assigns thirteen fields of FenbeTorApplication from their
 * providers; it holds providers, not instances, so each dependency is resolved only when
 * injectMembers runs.
 */
public final class FenbeTorApplication_MembersInjector
    implements MembersInjector<FenbeTorApplication> {
  /**
   * Each provider field is set once in the constructor and read only in injectMembers. Calling
   * injectMembers on a second instance asks every provider again, and whether that yields new
   * objects depends on each provider.
   */
  private final Provider<DebugInterface> debugProvider;

  private final Provider<TopActivityManager> topActivityManagerProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<LockTracker> lockTrackerProvider;

  private final Provider<AutoEarningAlarmManager> autoEarningManagerProvider;

  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DMSessionService> dmSessionServiceProvider;

  private final Provider<ClockDriver> clockDriverProvider;

  private final Provider<Container> containerProvider;

  private final Provider<HttpManager> httpManagerProvider;

  private final Provider<ClientOpenManager> clientOpenedManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Parameters are only stored, with no check. A null provider therefore fails later, as a
   * NullPointerException inside injectMembers, not here.
   */
  public FenbeTorApplication_MembersInjector(
      Provider<DebugInterface> debugProvider,
      Provider<TopActivityManager> topActivityManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<LockTracker> lockTrackerProvider,
      Provider<AutoEarningAlarmManager> autoEarningManagerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DMSessionService> dmSessionServiceProvider,
      Provider<ClockDriver> clockDriverProvider,
      Provider<Container> containerProvider,
      Provider<HttpManager> httpManagerProvider,
      Provider<ClientOpenManager> clientOpenedManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.debugProvider = debugProvider;
    this.topActivityManagerProvider = topActivityManagerProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.lockTrackerProvider = lockTrackerProvider;
    this.autoEarningManagerProvider = autoEarningManagerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dmSessionServiceProvider = dmSessionServiceProvider;
    this.clockDriverProvider = clockDriverProvider;
    this.containerProvider = containerProvider;
    this.httpManagerProvider = httpManagerProvider;
    this.clientOpenedManagerProvider = clientOpenedManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * This only forwards to the constructor. Callers get the MembersInjector interface type, so
   * outside this class they can reach only injectMembers and the static inject methods.
   */
  public static MembersInjector<FenbeTorApplication> create(
      Provider<DebugInterface> debugProvider,
      Provider<TopActivityManager> topActivityManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<LockTracker> lockTrackerProvider,
      Provider<AutoEarningAlarmManager> autoEarningManagerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DMSessionService> dmSessionServiceProvider,
      Provider<ClockDriver> clockDriverProvider,
      Provider<Container> containerProvider,
      Provider<HttpManager> httpManagerProvider,
      Provider<ClientOpenManager> clientOpenedManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Arguments pass through unchanged and in the same order. The thirteen provider types are all
    // distinct, so swapping any two would not compile.
    return new FenbeTorApplication_MembersInjector(
        debugProvider,
        topActivityManagerProvider,
        versionManagerProvider,
        lockTrackerProvider,
        autoEarningManagerProvider,
        tokenRepositoryProvider,
        navigationHelperProvider,
        dmSessionServiceProvider,
        clockDriverProvider,
        containerProvider,
        httpManagerProvider,
        clientOpenedManagerProvider,
        sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FenbeTorApplication instance) {
    // Each get is called just before its field is assigned. If the lockTracker provider throws,
    // for example, debug, topActivityManager and versionManager are already set, while lockTracker
    // and the nine fields after it keep their previous values.
    injectDebug(instance, debugProvider.get());
    injectTopActivityManager(instance, topActivityManagerProvider.get());
    injectVersionManager(instance, versionManagerProvider.get());
    injectLockTracker(instance, lockTrackerProvider.get());
    injectAutoEarningManager(instance, autoEarningManagerProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectNavigationHelper(instance, navigationHelperProvider.get());
    injectDmSessionService(instance, dmSessionServiceProvider.get());
    injectClockDriver(instance, clockDriverProvider.get());
    injectContainer(instance, containerProvider.get());
    injectHttpManager(instance, httpManagerProvider.get());
    injectClientOpenedManager(instance, clientOpenedManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so FenbeTorApplication must keep debug visible to this package;
   * the same holds for every inject method below.
   */
  public static void injectDebug(FenbeTorApplication instance, DebugInterface debug) {
    instance.debug = debug;
  }

  /**
   * Like injectDebug, this and each method after it does one assignment with no check, overwriting
   * any value the field already held.
   */
  public static void injectTopActivityManager(
      FenbeTorApplication instance, TopActivityManager topActivityManager) {
    instance.topActivityManager = topActivityManager;
  }

  public static void injectVersionManager(
      FenbeTorApplication instance, VersionManager versionManager) {
    instance.versionManager = versionManager;
  }

  public static void injectLockTracker(
      FenbeTorApplication instance, LockTracker lockTracker) {
    instance.lockTracker = lockTracker;
  }

  public static void injectAutoEarningManager(
      FenbeTorApplication instance, AutoEarningAlarmManager autoEarningManager) {
    instance.autoEarningManager = autoEarningManager;
  }

  public static void injectTokenRepository(
      FenbeTorApplication instance, TokenRepositoryInterface tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }

  public static void injectNavigationHelper(
      FenbeTorApplication instance, NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectDmSessionService(
      FenbeTorApplication instance, DMSessionService dmSessionService) {
    instance.dmSessionService = dmSessionService;
  }

  public static void injectClockDriver(
      FenbeTorApplication instance, ClockDriver clockDriver) {
    instance.clockDriver = clockDriver;
  }

  public static void injectContainer(FenbeTorApplication instance, Container container) {
    instance.container = container;
  }

  public static void injectHttpManager(FenbeTorApplication instance, HttpManager httpManager) {
    instance.httpManager = httpManager;
  }

  public static void injectClientOpenedManager(
      FenbeTorApplication instance, ClientOpenManager clientOpenedManager) {
    instance.clientOpenedManager = clientOpenedManager;
  }

  public static void injectSharedPreferences(
      FenbeTorApplication instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
