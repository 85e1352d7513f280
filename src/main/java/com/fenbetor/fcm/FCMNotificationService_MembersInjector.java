/*
 * Fills the three injectable fields of an FCMNotificationService from providers supplied at
 * construction. create builds the injector, and injectMembers then asks each provider for one
 * value in the order manager, tracker, provider. It hands each value to a static setter that
 * writes the matching field directly on the instance. The static setters can also be called on
 * their own to set a single field without going through injectMembers.
 */
package com.fenbetor.fcm;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMNotificationService_MembersInjector implements MembersInjector<FCMNotificationService> {
  private final Provider<FCMManager> fcmManagerProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<FCMProvider> fcmProvider;

  public FCMNotificationService_MembersInjector(Provider<FCMManager> fcmManagerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FCMProvider> fcmProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.fcmProvider = fcmProvider;
  }

  public static MembersInjector<FCMNotificationService> create(
      Provider<FCMManager> fcmManagerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FCMProvider> fcmProvider) {
    return new FCMNotificationService_MembersInjector(fcmManagerProvider, applicationTrackerProvider, fcmProvider);
  }

  @Override
  public void injectMembers(FCMNotificationService instance) {
    // Each provider is read once per injection, so whether two services share the same object
    // depends on what that provider returns on each get call.
    injectFcmManager(instance, fcmManagerProvider.get());
    injectApplicationTracker(instance, applicationTrackerProvider.get());
    injectFcmProvider(instance, fcmProvider.get());
  }

  public static void injectFcmManager(FCMNotificationService instance, FCMManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectApplicationTracker(FCMNotificationService instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }

  public static void injectFcmProvider(FCMNotificationService instance, FCMProvider fcmProvider) {
    instance.fcmProvider = fcmProvider;
  }
}
