/*
 * Builds PPEarningSessionViewModel objects from a TIManager provider that stays unread until get
 * is called; each get reads it once and constructs a new view model, and create only wraps the
 * constructor.
 */
package com.fenbetor.fenbetor.earning.viewmodels.impl;

import com.fenbetor.teacherincentives.TIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPEarningSessionViewModel_Factory implements Factory<PPEarningSessionViewModel> {
  private final Provider<TIManager> tiManagerProvider;

  public PPEarningSessionViewModel_Factory(Provider<TIManager> tiManagerProvider) {
    this.tiManagerProvider = tiManagerProvider;
  }

  @Override
  public PPEarningSessionViewModel get() {
    return new PPEarningSessionViewModel(tiManagerProvider.get());
  }

  public static PPEarningSessionViewModel_Factory create(Provider<TIManager> tiManagerProvider) {
    return new PPEarningSessionViewModel_Factory(tiManagerProvider);
  }
}
