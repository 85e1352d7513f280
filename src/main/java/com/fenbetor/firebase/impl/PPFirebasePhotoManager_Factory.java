/*
 * Builds PPFirebasePhotoManager objects from the application's ApplicationComponent, a
 * StorageManager, a FirebaseAuthManager and a UserRepository. create keeps the four providers, and
 * get reads each once, in field order, to call the manager's constructor. Every get returns a new
 * manager. Its dependencies are therefore shared with other objects only if the providers
 * themselves hand back shared instances.
 */
package com.fenbetor.firebase.impl;

import com.fenbetor.di.components.ApplicationComponent;
import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.firebase.StorageManager;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFirebasePhotoManager_Factory implements Factory<PPFirebasePhotoManager> {
  /**
   * Supplies the ApplicationComponent itself to the manager, alongside the three specific services
   * passed separately.
   */
  private final Provider<ApplicationComponent> applicationComponentProvider;

  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<FirebaseAuthManager> firebaseAuthManagerProvider;

  /**
   * Typed with the concrete UserRepository class, not the UserRepositoryInterface that
   * PPFCMManager_Factory asks for.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public PPFirebasePhotoManager_Factory(
      Provider<ApplicationComponent> applicationComponentProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationComponentProvider = applicationComponentProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.firebaseAuthManagerProvider = firebaseAuthManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PPFirebasePhotoManager get() {
    return new PPFirebasePhotoManager(applicationComponentProvider.get(), storageManagerProvider.get(), firebaseAuthManagerProvider.get(), userRepositoryProvider.get());
  }

  public static PPFirebasePhotoManager_Factory create(
      Provider<ApplicationComponent> applicationComponentProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PPFirebasePhotoManager_Factory(applicationComponentProvider, storageManagerProvider, firebaseAuthManagerProvider, userRepositoryProvider);
  }
}
