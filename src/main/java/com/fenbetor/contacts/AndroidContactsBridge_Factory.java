/*
 * Builds an AndroidContactsBridge on demand for Dagger from a ContactRepositoryInterface and an
 * Application, each taken from a provider the factory holds. The static create method only records
 * the two providers. Each get call asks both providers again and constructs a new bridge, so this
 * factory caches nothing.
 */
package com.fenbetor.contacts;

import android.app.Application;

import com.fenbetor.fenbetor.freePoints.ContactRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidContactsBridge_Factory implements Factory<AndroidContactsBridge> {
  private final Provider<ContactRepositoryInterface> contactRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public AndroidContactsBridge_Factory(
      Provider<ContactRepositoryInterface> contactRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidContactsBridge get() {
    // Java evaluates arguments left to right, so the repository provider is queried before the
    // application provider, matching the constructor's parameter order.
    return new AndroidContactsBridge(contactRepositoryProvider.get(), applicationProvider.get());
  }

  public static AndroidContactsBridge_Factory create(
      Provider<ContactRepositoryInterface> contactRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new AndroidContactsBridge_Factory(contactRepositoryProvider, applicationProvider);
  }
}
