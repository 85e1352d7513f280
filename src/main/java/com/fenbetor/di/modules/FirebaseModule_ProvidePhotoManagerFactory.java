/*
 * Supplies a FirebasePhotoManager by passing the PPFirebasePhotoManager from its provider into
 * FirebaseModule.providePhotoManager. A null returned by the module is turned into a
 * NullPointerException carrying the message shown, both in get() and in the static proxy.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.FirebasePhotoManager;
import com.fenbetor.firebase.impl.PPFirebasePhotoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidePhotoManagerFactory implements Factory<FirebasePhotoManager> {
  private final FirebaseModule module;

  private final Provider<PPFirebasePhotoManager> photoManagerProvider;

  public FirebaseModule_ProvidePhotoManagerFactory(FirebaseModule module,
      Provider<PPFirebasePhotoManager> photoManagerProvider) {
    this.module = module;
    this.photoManagerProvider = photoManagerProvider;
  }

  @Override
  public FirebasePhotoManager get() {
    // The photoManagerProvider is queried on each get(), so instance sharing is decided by that
    // provider, not by this factory.
    return Preconditions.checkNotNull(
        module.providePhotoManager(photoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvidePhotoManagerFactory create(FirebaseModule module,
      Provider<PPFirebasePhotoManager> photoManagerProvider) {
    return new FirebaseModule_ProvidePhotoManagerFactory(module, photoManagerProvider);
  }

  /**
   * Same call and check as get(), for code that already holds the module and its argument.
   */
  public static FirebasePhotoManager proxyProvidePhotoManager(FirebaseModule instance,
      PPFirebasePhotoManager photoManager) {
    return Preconditions.checkNotNull(
        instance.providePhotoManager(photoManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
