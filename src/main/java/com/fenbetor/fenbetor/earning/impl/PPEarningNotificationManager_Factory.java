/*
 * Supplies PPEarningNotificationManager objects by reading the Application from the stored
 * provider on each get call and passing it to a new manager. The provider stays unread until then.
 */
package com.fenbetor.fenbetor.earning.impl;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPEarningNotificationManager_Factory implements Factory<PPEarningNotificationManager> {
  private final Provider<Application> applicationProvider;

  public PPEarningNotificationManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PPEarningNotificationManager get() {
    return new PPEarningNotificationManager(applicationProvider.get());
  }

  public static PPEarningNotificationManager_Factory create(
      Provider<Application> applicationProvider) {
    return new PPEarningNotificationManager_Factory(applicationProvider);
  }
}
