/*
 * Maps PPFirebaseManager onto the FirebaseManager type: get() takes the implementation from
 * firebaseManagerProvider, calls FirebaseModule.provideFirebaseManager with it, and throws
 * NullPointerException if that returns null.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.FirebaseManager;
import com.fenbetor.firebase.impl.PPFirebaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same shape as the other FirebaseModule factories that take an implementation: the module plus
 * one Provider field.
 */
public final class FirebaseModule_ProvideFirebaseManagerFactory implements Factory<FirebaseManager> {
  private final FirebaseModule module;

  /**
   * Resolved only inside get(); the constructor just stores the Provider.
   */
  private final Provider<PPFirebaseManager> firebaseManagerProvider;

  public FirebaseModule_ProvideFirebaseManagerFactory(FirebaseModule module,
      Provider<PPFirebaseManager> firebaseManagerProvider) {
    this.module = module;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public FirebaseManager get() {
    return Preconditions.checkNotNull(module.provideFirebaseManager(firebaseManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideFirebaseManagerFactory create(FirebaseModule module,
      Provider<PPFirebaseManager> firebaseManagerProvider) {
    return new FirebaseModule_ProvideFirebaseManagerFactory(module, firebaseManagerProvider);
  }

  /**
   * Static variant with the implementation passed in and identical null handling.
   */
  public static FirebaseManager proxyProvideFirebaseManager(FirebaseModule instance,
      PPFirebaseManager firebaseManagerImpl) {
    return Preconditions.checkNotNull(instance.provideFirebaseManager(firebaseManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
