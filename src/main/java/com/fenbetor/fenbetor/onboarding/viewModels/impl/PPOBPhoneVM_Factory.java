/*
 * Builds PPOBPhoneVM from providers of OBRepository and OBViewRepository, resolving both only when
 * get runs.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBPhoneVM_Factory implements Factory<PPOBPhoneVM> {
  private final Provider<OBRepository> obRepositoryProvider;

  private final Provider<OBViewRepository> obViewRepositoryProvider;

  public PPOBPhoneVM_Factory(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider) {
    this.obRepositoryProvider = obRepositoryProvider;
    this.obViewRepositoryProvider = obViewRepositoryProvider;
  }

  @Override
  public PPOBPhoneVM get() {
    // Returns a new view model on each call, with the repository value fetched before the view
    // repository value. Whether those two are shared instances is decided by their bindings.
    return new PPOBPhoneVM(obRepositoryProvider.get(), obViewRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor.
   */
  public static PPOBPhoneVM_Factory create(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider) {
    return new PPOBPhoneVM_Factory(obRepositoryProvider, obViewRepositoryProvider);
  }
}
