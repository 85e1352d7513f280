/*
 * Produces a StorageManager by feeding the PPStorageManager from its provider into
 * FirebaseModule.provideStorageManager. Both get() and the static proxy pass the result through a
 * null check, so a null from the module surfaces here as a NullPointerException.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.StorageManager;
import com.fenbetor.firebase.impl.PPStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideStorageManagerFactory implements Factory<StorageManager> {
  private final FirebaseModule module;

  private final Provider<PPStorageManager> storageManagerProvider;

  public FirebaseModule_ProvideStorageManagerFactory(FirebaseModule module,
      Provider<PPStorageManager> storageManagerProvider) {
    this.module = module;
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public StorageManager get() {
    // storageManagerProvider is queried on every call; whether the same instance comes back each
    // time depends on that provider's binding.
    return Preconditions.checkNotNull(
        module.provideStorageManager(storageManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideStorageManagerFactory create(FirebaseModule module,
      Provider<PPStorageManager> storageManagerProvider) {
    return new FirebaseModule_ProvideStorageManagerFactory(module, storageManagerProvider);
  }

  /**
   * Static variant taking the argument itself instead of a provider, with identical null handling.
   */
  public static StorageManager proxyProvideStorageManager(FirebaseModule instance,
      PPStorageManager storageManager) {
    return Preconditions.checkNotNull(
        instance.provideStorageManager(storageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
