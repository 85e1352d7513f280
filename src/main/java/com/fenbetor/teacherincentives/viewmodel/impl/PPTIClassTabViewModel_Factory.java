/*
 * Produces PPTIClassTabViewModel instances for Dagger from a Bundle provider and a TI repository
 * provider, both held from construction and read on every get call to build a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIClassTabViewModel_Factory implements Factory<PPTIClassTabViewModel> {
  private final Provider<Bundle> argsProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  public PPTIClassTabViewModel_Factory(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
  }

  /**
   * Bundle first, repository second, matching the order of the view model's constructor.
   */
  @Override
  public PPTIClassTabViewModel get() {
    return new PPTIClassTabViewModel(argsProvider.get(), tiRepositoryProvider.get());
  }

  public static PPTIClassTabViewModel_Factory create(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    return new PPTIClassTabViewModel_Factory(argsProvider, tiRepositoryProvider);
  }
}
