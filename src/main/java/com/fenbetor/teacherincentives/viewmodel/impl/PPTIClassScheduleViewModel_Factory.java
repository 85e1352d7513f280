/*
 * Produces PPTIClassScheduleViewModel instances for Dagger from a TI repository provider and a
 * Bundle provider; each get call reads both providers and builds a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIClassScheduleViewModel_Factory implements Factory<PPTIClassScheduleViewModel> {
  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<Bundle> argsProvider;

  public PPTIClassScheduleViewModel_Factory(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<Bundle> argsProvider) {
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.argsProvider = argsProvider;
  }

  /**
   * The repository comes first and the Bundle second, the reverse of the class tab and incentive
   * factories, so keep this order the same as this view model's constructor.
   */
  @Override
  public PPTIClassScheduleViewModel get() {
    return new PPTIClassScheduleViewModel(tiRepositoryProvider.get(), argsProvider.get());
  }

  public static PPTIClassScheduleViewModel_Factory create(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<Bundle> argsProvider) {
    return new PPTIClassScheduleViewModel_Factory(tiRepositoryProvider, argsProvider);
  }
}
