/*
 * Builds PPFirebaseAuthManager objects from a token repository, a FirebaseRouter and the Firebase
 * SDK's FirebaseAuth. The three providers are held unchanged from create and read only inside get.
 * Each get produces a new manager, with arguments passed in field order: repository, router, then
 * FirebaseAuth.
 */
package com.fenbetor.firebase.impl;

import com.google.firebase.auth.FirebaseAuth;
import com.fenbetor.firebase.FirebaseRouter;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFirebaseAuthManager_Factory implements Factory<PPFirebaseAuthManager> {
  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<FirebaseRouter> firebaseRouterProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public PPFirebaseAuthManager_Factory(Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<FirebaseRouter> firebaseRouterProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.firebaseRouterProvider = firebaseRouterProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public PPFirebaseAuthManager get() {
    // FirebaseAuth comes from its provider rather than being looked up here, so any binding can
    // decide which FirebaseAuth instance the manager receives.
    return new PPFirebaseAuthManager(tokenRepositoryProvider.get(), firebaseRouterProvider.get(), firebaseAuthProvider.get());
  }

  public static PPFirebaseAuthManager_Factory create(
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<FirebaseRouter> firebaseRouterProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new PPFirebaseAuthManager_Factory(tokenRepositoryProvider, firebaseRouterProvider, firebaseAuthProvider);
  }
}
