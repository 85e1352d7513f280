/*
 * Builds FBTIRepository instances for a Dagger object graph from five providers: the Firebase
 * manager, the Firebase auth manager, the user repository, the store and the database. The
 * constructor and the static create method only capture the providers. Each get call asks every
 * provider for one value and passes the five results to a new FBTIRepository.
 */
package com.fenbetor.teacherincentives.impl;

import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.firebase.FirebaseManager;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FBTIRepository_Factory implements Factory<FBTIRepository> {
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<FirebaseAuthManager> firebaseAuthManagerProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<Store> storeProvider;

  private final Provider<PPDatabase> databaseProvider;

  public FBTIRepository_Factory(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<PPDatabase> databaseProvider) {
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.firebaseAuthManagerProvider = firebaseAuthManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.storeProvider = storeProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Every call builds a new repository with new. Whether the five dependencies are shared between
   * repositories depends only on how their own providers are scoped. Java evaluates arguments left
   * to right, so the providers are invoked in this order: Firebase manager, auth manager, user
   * repository, store, database.
   */
  @Override
  public FBTIRepository get() {
    return new FBTIRepository(
        firebaseManagerProvider.get(),
        firebaseAuthManagerProvider.get(),
        userRepositoryProvider.get(),
        storeProvider.get(),
        databaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; its parameter order must stay the same as
   * the constructor's.
   */
  public static FBTIRepository_Factory create(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<PPDatabase> databaseProvider) {
    return new FBTIRepository_Factory(
        firebaseManagerProvider,
        firebaseAuthManagerProvider,
        userRepositoryProvider,
        storeProvider,
        databaseProvider);
  }
}
