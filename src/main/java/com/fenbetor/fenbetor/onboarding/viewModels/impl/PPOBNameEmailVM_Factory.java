/*
 * Builds PPOBNameEmailVM for Dagger from providers of the onboarding repository, the onboarding
 * view repository, a Store and a FirebaseAuthManager. Construction only captures the providers.
 * Get resolves each one and passes the results, in declaration order, to the view model
 * constructor.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBNameEmailVM_Factory implements Factory<PPOBNameEmailVM> {
  private final Provider<OBRepository> obRepositoryProvider;

  private final Provider<OBViewRepository> obViewRepositoryProvider;

  private final Provider<Store> storeProvider;

  private final Provider<FirebaseAuthManager> firebaseAuthManagerProvider;

  public PPOBNameEmailVM_Factory(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider) {
    this.obRepositoryProvider = obRepositoryProvider;
    this.obViewRepositoryProvider = obViewRepositoryProvider;
    this.storeProvider = storeProvider;
    this.firebaseAuthManagerProvider = firebaseAuthManagerProvider;
  }

  @Override
  public PPOBNameEmailVM get() {
    // Each call creates a separate view model. Whether the four dependencies are shared between
    // calls depends on how their providers are bound, not on this factory.
    return new PPOBNameEmailVM(
        obRepositoryProvider.get(),
        obViewRepositoryProvider.get(),
        storeProvider.get(),
        firebaseAuthManagerProvider.get());
  }

  /**
   * Static wrapper around the constructor that takes the same four providers.
   */
  public static PPOBNameEmailVM_Factory create(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider) {
    return new PPOBNameEmailVM_Factory(
        obRepositoryProvider, obViewRepositoryProvider, storeProvider, firebaseAuthManagerProvider);
  }
}
