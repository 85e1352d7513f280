/*
 * Supplies PPTopActivityManager instances from a Provider of Application: each get call fetches
 * the current Application from the provider and builds a new manager with it, so nothing is cached
 * here.
 */
package com.fenbetor.fenbetor.topactivity.impl;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTopActivityManager_Factory implements Factory<PPTopActivityManager> {
  private final Provider<Application> applicationProvider;

  public PPTopActivityManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PPTopActivityManager get() {
    return new PPTopActivityManager(applicationProvider.get());
  }

  public static PPTopActivityManager_Factory create(Provider<Application> applicationProvider) {
    return new PPTopActivityManager_Factory(applicationProvider);
  }
}
