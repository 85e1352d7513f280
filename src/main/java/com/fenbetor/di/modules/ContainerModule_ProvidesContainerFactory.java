/*
 * Assembles the Container through ContainerModule.providesContainer from seven inputs: the
 * Application, the GPS permission tracker, platform info, user info, the contacts bridge, a set of
 * LOBSessionProvider instances and the campus tracker. The factory stores one provider per input
 * plus the module. The constructor and create only record these providers, and no input is read
 * until get runs. Each get then pulls every input from its provider and hands them all to the
 * module, so the Container is only as shared as the module method and providers make it. The
 * static proxy accepts ready-made values instead of providers.
 */
package com.fenbetor.di.modules;

import android.app.Application;

import com.fenbetor.kinject.Container;
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge;
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider;
import com.fenbetor.lib.system.campus.CampusTracker;
import com.fenbetor.lib.system.gps.GpsPermissionTracker;
import com.fenbetor.lib.system.platform.PlatformInfo;
import com.fenbetor.lib.system.user.UserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class ContainerModule_ProvidesContainerFactory implements Factory<Container> {
  private final ContainerModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<GpsPermissionTracker> gpsPermissionTrackerProvider;

  private final Provider<PlatformInfo> platformInfoProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<ContactsBridge> contactsBridgeProvider;

  /**
   * Yields the Set itself, so the module receives all session providers as one argument rather
   * than one at a time.
   */
  private final Provider<Set<LOBSessionProvider>> providersProvider;

  private final Provider<CampusTracker> campusTrackerProvider;

  public ContainerModule_ProvidesContainerFactory(ContainerModule module,
      Provider<Application> applicationProvider,
      Provider<GpsPermissionTracker> gpsPermissionTrackerProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<UserInfo> userInfoProvider,
      Provider<ContactsBridge> contactsBridgeProvider,
      Provider<Set<LOBSessionProvider>> providersProvider,
      Provider<CampusTracker> campusTrackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gpsPermissionTrackerProvider = gpsPermissionTrackerProvider;
    this.platformInfoProvider = platformInfoProvider;
    this.userInfoProvider = userInfoProvider;
    this.contactsBridgeProvider = contactsBridgeProvider;
    this.providersProvider = providersProvider;
    this.campusTrackerProvider = campusTrackerProvider;
  }

  @Override
  public Container get() {
    // Java evaluates these provider calls left to right, so the inputs are fetched in this order:
    // application, GPS tracker, platform info, user info, contacts bridge, session providers,
    // campus tracker. A null Container result throws NullPointerException.
    return Preconditions.checkNotNull(module.providesContainer(applicationProvider.get(), gpsPermissionTrackerProvider.get(), platformInfoProvider.get(), userInfoProvider.get(), contactsBridgeProvider.get(), providersProvider.get(), campusTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContainerModule_ProvidesContainerFactory create(ContainerModule module,
      Provider<Application> applicationProvider,
      Provider<GpsPermissionTracker> gpsPermissionTrackerProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<UserInfo> userInfoProvider,
      Provider<ContactsBridge> contactsBridgeProvider,
      Provider<Set<LOBSessionProvider>> providersProvider,
      Provider<CampusTracker> campusTrackerProvider) {
    return new ContainerModule_ProvidesContainerFactory(module, applicationProvider, gpsPermissionTrackerProvider, platformInfoProvider, userInfoProvider, contactsBridgeProvider, providersProvider, campusTrackerProvider);
  }

  public static Container proxyProvidesContainer(ContainerModule instance, Application application,
      GpsPermissionTracker gpsPermissionTracker, PlatformInfo platformInfo, UserInfo userInfo,
      ContactsBridge contactsBridge, Set<LOBSessionProvider> providers,
      CampusTracker campusTracker) {
    // Bypasses the providers: the caller supplies values that are already resolved, and the same
    // null check applies.
    return Preconditions.checkNotNull(instance.providesContainer(application, gpsPermissionTracker, platformInfo, userInfo, contactsBridge, providers, campusTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
