/*
 * Builds PPCloudFunctionManager objects that need a Moshi instance; get reads the Moshi provider
 * on each call and passes the result to a new manager, and create only wraps the provider.
 */
package com.fenbetor.firebase.impl;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPCloudFunctionManager_Factory implements Factory<PPCloudFunctionManager> {
  private final Provider<Moshi> moshiProvider;

  public PPCloudFunctionManager_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PPCloudFunctionManager get() {
    return new PPCloudFunctionManager(moshiProvider.get());
  }

  public static PPCloudFunctionManager_Factory create(Provider<Moshi> moshiProvider) {
    return new PPCloudFunctionManager_Factory(moshiProvider);
  }
}
