/*
 * Supplies FCMCompanyUpdateHandler instances: each get call reads a Store from the held provider
 * and constructs a fresh handler with it, and create just wraps a provider in a new factory.
 */
package com.fenbetor.fcm.handlers.impl;

import com.fenbetor.fenbetor.data.Store;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMCompanyUpdateHandler_Factory implements Factory<FCMCompanyUpdateHandler> {
  private final Provider<Store> storeProvider;

  public FCMCompanyUpdateHandler_Factory(Provider<Store> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public FCMCompanyUpdateHandler get() {
    return new FCMCompanyUpdateHandler(storeProvider.get());
  }

  public static FCMCompanyUpdateHandler_Factory create(Provider<Store> storeProvider) {
    return new FCMCompanyUpdateHandler_Factory(storeProvider);
  }
}
