/*
 * Sets the application field of an existing PPAlertDialog from a provider. injectMembers resolves
 * the provider once per call and hands the result to the static injectApplication.
 */
package com.fenbetor.fenbetor.dialog.controller;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPAlertDialog_MembersInjector implements MembersInjector<PPAlertDialog> {
  private final Provider<Application> applicationProvider;

  public PPAlertDialog_MembersInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PPAlertDialog> create(
      Provider<Application> applicationProvider) {
    return new PPAlertDialog_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(PPAlertDialog instance) {
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Because this is static, callers can assign a given Application directly without a provider. It
   * writes the field with no null check.
   */
  public static void injectApplication(PPAlertDialog instance, Application application) {
    instance.application = application;
  }
}
