/*
 * Supplies a DMSessionService to a PPDrivingNotificationService after the service object exists.
 * injectMembers resolves the stored provider once per call and passes the result to
 * injectDmSessionService, which does the field write.
 */
package com.fenbetor.fenbetor.earning.drive;

import com.fenbetor.lib.features.drive.services.DMSessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPDrivingNotificationService_MembersInjector implements MembersInjector<PPDrivingNotificationService> {
  private final Provider<DMSessionService> dmSessionServiceProvider;

  public PPDrivingNotificationService_MembersInjector(
      Provider<DMSessionService> dmSessionServiceProvider) {
    this.dmSessionServiceProvider = dmSessionServiceProvider;
  }

  public static MembersInjector<PPDrivingNotificationService> create(
      Provider<DMSessionService> dmSessionServiceProvider) {
    return new PPDrivingNotificationService_MembersInjector(dmSessionServiceProvider);
  }

  /**
   * The provider is queried on every call. Injecting the same instance twice can therefore replace
   * its dmSessionService with a different object when the provider hands out new values.
   */
  @Override
  public void injectMembers(PPDrivingNotificationService instance) {
    injectDmSessionService(instance, dmSessionServiceProvider.get());
  }

  public static void injectDmSessionService(PPDrivingNotificationService instance,
      DMSessionService dmSessionService) {
    instance.dmSessionService = dmSessionService;
  }
}
