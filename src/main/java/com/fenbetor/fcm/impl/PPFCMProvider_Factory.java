/*
 * Builds PPFCMProvider objects from a map of serializers keyed by string and an error tracker. get
 * reads both providers on each call and passes the map and tracker straight to the constructor,
 * while create only stores the providers.
 */
package com.fenbetor.fcm.impl;

import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.serialization.KSerializer;

public final class PPFCMProvider_Factory implements Factory<PPFCMProvider> {
  /**
   * Map from string keys to kotlinx serializers, read again on every get call.
   */
  private final Provider<Map<String, KSerializer<?>>> serializersProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public PPFCMProvider_Factory(Provider<Map<String, KSerializer<?>>> serializersProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.serializersProvider = serializersProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public PPFCMProvider get() {
    return new PPFCMProvider(serializersProvider.get(), errorTrackerProvider.get());
  }

  public static PPFCMProvider_Factory create(
      Provider<Map<String, KSerializer<?>>> serializersProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new PPFCMProvider_Factory(serializersProvider, errorTrackerProvider);
  }
}
