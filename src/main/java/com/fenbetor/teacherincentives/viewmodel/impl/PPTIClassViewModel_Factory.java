/*
 * Produces PPTIClassViewModel instances for Dagger from providers of the TI repository, the school
 * repository and an Android Bundle. The three providers are stored once, and each get call asks
 * all three for a value and passes them, in that order, to a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.schools.SchoolRepository;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIClassViewModel_Factory implements Factory<PPTIClassViewModel> {
  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<Bundle> argsProvider;

  public PPTIClassViewModel_Factory(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<Bundle> argsProvider) {
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public PPTIClassViewModel get() {
    return new PPTIClassViewModel(
        tiRepositoryProvider.get(), schoolRepositoryProvider.get(), argsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same three providers in the same order.
   */
  public static PPTIClassViewModel_Factory create(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<Bundle> argsProvider) {
    return new PPTIClassViewModel_Factory(
        tiRepositoryProvider, schoolRepositoryProvider, argsProvider);
  }
}
