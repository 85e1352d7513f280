/*
 * Produces PPTIIncentiveViewModel instances for Dagger from a Bundle provider and a TI repository
 * provider, and resolves both on each get call.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIIncentiveViewModel_Factory implements Factory<PPTIIncentiveViewModel> {
  private final Provider<Bundle> argsProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  public PPTIIncentiveViewModel_Factory(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
  }

  /**
   * Passes the Bundle before the repository. A new view model is created on each call, and the
   * factory keeps no reference to the view models it builds.
   */
  @Override
  public PPTIIncentiveViewModel get() {
    return new PPTIIncentiveViewModel(argsProvider.get(), tiRepositoryProvider.get());
  }

  public static PPTIIncentiveViewModel_Factory create(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    return new PPTIIncentiveViewModel_Factory(argsProvider, tiRepositoryProvider);
  }
}
