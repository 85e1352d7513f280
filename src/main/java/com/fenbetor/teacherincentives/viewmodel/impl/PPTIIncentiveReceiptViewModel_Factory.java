/*
 * Produces PPTIIncentiveReceiptViewModel instances for Dagger from a Bundle provider and a TI
 * repository provider; each get call reads both and builds a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIIncentiveReceiptViewModel_Factory implements Factory<PPTIIncentiveReceiptViewModel> {
  private final Provider<Bundle> argsProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  public PPTIIncentiveReceiptViewModel_Factory(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
  }

  /**
   * Bundle first, then the repository, as the view model's constructor expects; every call returns
   * a distinct instance.
   */
  @Override
  public PPTIIncentiveReceiptViewModel get() {
    return new PPTIIncentiveReceiptViewModel(argsProvider.get(), tiRepositoryProvider.get());
  }

  public static PPTIIncentiveReceiptViewModel_Factory create(
      Provider<Bundle> argsProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    return new PPTIIncentiveReceiptViewModel_Factory(argsProvider, tiRepositoryProvider);
  }
}
