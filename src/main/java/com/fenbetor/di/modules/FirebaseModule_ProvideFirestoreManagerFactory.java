/*
 * Supplies a FirestoreManager by taking a PPFirestoreManager from its provider and passing it to
 * FirebaseModule.provideFirestoreManager. Both get() and the static proxy reject a null result
 * with a NullPointerException, so a null never reaches an injection site.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.FirestoreManager;
import com.fenbetor.firebase.impl.PPFirestoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirestoreManagerFactory implements Factory<FirestoreManager> {
  private final FirebaseModule module;

  private final Provider<PPFirestoreManager> firestoreManagerProvider;

  public FirebaseModule_ProvideFirestoreManagerFactory(FirebaseModule module,
      Provider<PPFirestoreManager> firestoreManagerProvider) {
    this.module = module;
    this.firestoreManagerProvider = firestoreManagerProvider;
  }

  @Override
  public FirestoreManager get() {
    // The provider is asked again on every call, so whether each call sees a fresh
    // PPFirestoreManager depends on that provider's own binding.
    return Preconditions.checkNotNull(
        module.provideFirestoreManager(firestoreManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideFirestoreManagerFactory create(FirebaseModule module,
      Provider<PPFirestoreManager> firestoreManagerProvider) {
    return new FirebaseModule_ProvideFirestoreManagerFactory(module, firestoreManagerProvider);
  }

  /**
   * Lets callers skip the provider by handing over the argument directly, with the same null
   * check.
   */
  public static FirestoreManager proxyProvideFirestoreManager(FirebaseModule instance,
      PPFirestoreManager firestoreManager) {
    return Preconditions.checkNotNull(
        instance.provideFirestoreManager(firestoreManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
