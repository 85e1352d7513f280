/*
 * Sets three fields of an already constructed PPCampusService: the campus manager, the user
 * interaction tracker and the earning notification manager. injectMembers reads each provider once
 * and passes the value to a matching static method, which assigns the field directly. The fields
 * must therefore be accessible from this class, and the instance must not be null, or a
 * NullPointerException is thrown.
 */
package com.fenbetor.fenbetor.earning.campus.impl;

import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.campus.CampusManager;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPCampusService_MembersInjector implements MembersInjector<PPCampusService> {
  private final Provider<CampusManager> campusManagerProvider;

  private final Provider<UserInteractionTracker> userInteractionTrackerProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  public PPCampusService_MembersInjector(Provider<CampusManager> campusManagerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    this.campusManagerProvider = campusManagerProvider;
    this.userInteractionTrackerProvider = userInteractionTrackerProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
  }

  /**
   * The return type is only the MembersInjector interface. Other code can still set a single field
   * through the static inject methods without building any providers.
   */
  public static MembersInjector<PPCampusService> create(
      Provider<CampusManager> campusManagerProvider,
      Provider<UserInteractionTracker> userInteractionTrackerProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    return new PPCampusService_MembersInjector(campusManagerProvider, userInteractionTrackerProvider, earningNotificationManagerProvider);
  }

  @Override
  public void injectMembers(PPCampusService instance) {
    // The fields are assigned in this order. If a later provider throws, the fields already
    // assigned stay set and the remaining ones keep their previous values.
    injectCampusManager(instance, campusManagerProvider.get());
    injectUserInteractionTracker(instance, userInteractionTrackerProvider.get());
    injectEarningNotificationManager(instance, earningNotificationManagerProvider.get());
  }

  public static void injectCampusManager(PPCampusService instance,
      CampusManager campusManager) {
    instance.campusManager = campusManager;
  }

  public static void injectUserInteractionTracker(PPCampusService instance,
      UserInteractionTracker userInteractionTracker) {
    instance.userInteractionTracker = userInteractionTracker;
  }

  public static void injectEarningNotificationManager(PPCampusService instance,
      EarningNotificationManager earningNotificationManager) {
    instance.earningNotificationManager = earningNotificationManager;
  }
}
