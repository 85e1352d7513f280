/*
 * Supplies a FirebaseAuthManager by resolving PPFirebaseAuthManager from its Provider and passing
 * it to FirebaseModule.provideFirebaseAuthManager, rejecting a null result with
 * NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.firebase.impl.PPFirebaseAuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseAuthManagerFactory implements Factory<FirebaseAuthManager> {
  private final FirebaseModule module;

  /**
   * Asked for a PPFirebaseAuthManager on each get(); this factory holds neither that object nor
   * the returned manager between calls.
   */
  private final Provider<PPFirebaseAuthManager> firebaseAuthManagerProvider;

  public FirebaseModule_ProvideFirebaseAuthManagerFactory(FirebaseModule module,
      Provider<PPFirebaseAuthManager> firebaseAuthManagerProvider) {
    this.module = module;
    this.firebaseAuthManagerProvider = firebaseAuthManagerProvider;
  }

  @Override
  public FirebaseAuthManager get() {
    return Preconditions.checkNotNull(module.provideFirebaseAuthManager(firebaseAuthManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the public constructor.
   */
  public static FirebaseModule_ProvideFirebaseAuthManagerFactory create(FirebaseModule module,
      Provider<PPFirebaseAuthManager> firebaseAuthManagerProvider) {
    return new FirebaseModule_ProvideFirebaseAuthManagerFactory(module, firebaseAuthManagerProvider);
  }

  /**
   * For callers with a FirebaseModule and a PPFirebaseAuthManager in hand, with the same null
   * check as get().
   */
  public static FirebaseAuthManager proxyProvideFirebaseAuthManager(FirebaseModule instance,
      PPFirebaseAuthManager firebaseAuthManagerImpl) {
    return Preconditions.checkNotNull(instance.provideFirebaseAuthManager(firebaseAuthManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
