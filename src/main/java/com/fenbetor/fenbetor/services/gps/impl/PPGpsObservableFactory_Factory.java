/*
 * Builds PPGpsObservableFactory objects for dependency injection by taking the Application from
 * its provider and passing it to the constructor; create wraps a given provider in a new factory.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGpsObservableFactory_Factory implements Factory<PPGpsObservableFactory> {
  private final Provider<Application> applicationProvider;

  public PPGpsObservableFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PPGpsObservableFactory get() {
    // Each call constructs a fresh instance rather than reusing an earlier one.
    return new PPGpsObservableFactory(applicationProvider.get());
  }

  public static PPGpsObservableFactory_Factory create(Provider<Application> applicationProvider) {
    return new PPGpsObservableFactory_Factory(applicationProvider);
  }
}
