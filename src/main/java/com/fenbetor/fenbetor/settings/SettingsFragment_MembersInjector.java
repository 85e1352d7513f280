/*
 * Fills the dependency fields of a SettingsFragment after the fragment has been created.
 * injectMembers resolves each of its five providers once and writes the results straight into the
 * matching fields through the static inject methods, in this order: rxRoutes, routes, notification
 * settings helper, auto earning repository, feature service. The static methods can also be called
 * on their own to set a single field with an instance the caller supplies. Because the fields are
 * assigned directly, they must stay non-final and visible from this package in SettingsFragment.
 */
package com.fenbetor.fenbetor.settings;

import com.fenbetor.lib.system.features.FeatureService;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.services.NotificationSettingsHelper;
import com.fenbetor.fenbetor.services.server.RxServerService;
import com.fenbetor.fenbetor.services.server.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Provider behind the fragment's rxRoutes field, typed RxServerService; routesProvider feeds the
   * separate routes field, typed ServerService.
   */
  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<ServerService> routesProvider;

  private final Provider<NotificationSettingsHelper> notificationSettingsHelperProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  private final Provider<FeatureService> featureServiceProvider;

  public SettingsFragment_MembersInjector(
      Provider<RxServerService> rxRoutesProvider,
      Provider<ServerService> routesProvider,
      Provider<NotificationSettingsHelper> notificationSettingsHelperProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<FeatureService> featureServiceProvider) {
    this.rxRoutesProvider = rxRoutesProvider;
    this.routesProvider = routesProvider;
    this.notificationSettingsHelperProvider = notificationSettingsHelperProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
    this.featureServiceProvider = featureServiceProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the arguments must follow the
   * constructor's order.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<RxServerService> rxRoutesProvider,
      Provider<ServerService> routesProvider,
      Provider<NotificationSettingsHelper> notificationSettingsHelperProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<FeatureService> featureServiceProvider) {
    return new SettingsFragment_MembersInjector(
        rxRoutesProvider,
        routesProvider,
        notificationSettingsHelperProvider,
        autoEarningRepositoryProvider,
        featureServiceProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectRxRoutes(instance, rxRoutesProvider.get());
    injectRoutes(instance, routesProvider.get());
    injectNotificationSettingsHelper(instance, notificationSettingsHelperProvider.get());
    injectAutoEarningRepository(instance, autoEarningRepositoryProvider.get());
    injectFeatureService(instance, featureServiceProvider.get());
  }

  public static void injectRxRoutes(SettingsFragment instance, RxServerService rxRoutes) {
    instance.rxRoutes = rxRoutes;
  }

  public static void injectRoutes(SettingsFragment instance, ServerService routes) {
    instance.routes = routes;
  }

  public static void injectNotificationSettingsHelper(
      SettingsFragment instance, NotificationSettingsHelper notificationSettingsHelper) {
    instance.notificationSettingsHelper = notificationSettingsHelper;
  }

  public static void injectAutoEarningRepository(
      SettingsFragment instance, AutoEarningRepository autoEarningRepository) {
    instance.autoEarningRepository = autoEarningRepository;
  }

  public static void injectFeatureService(
      SettingsFragment instance, FeatureService featureService) {
    instance.featureService = featureService;
  }
}
