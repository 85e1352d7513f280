/*
 * Builds PPFirebaseManager objects that combine five Firebase-facing parts: an auth manager, a
 * realtime database manager, a Firestore manager, a cloud function manager and FirebaseMessaging.
 * The first four are types from this program's firebase package, so whatever is bound to them
 * reaches the manager. Messaging comes straight from the Firebase SDK. create stores the
 * providers, and get resolves all five on every call.
 */
package com.fenbetor.firebase.impl;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fenbetor.firebase.CloudFunctionManager;
import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.firebase.FirestoreManager;
import com.fenbetor.firebase.RealTimeDBManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFirebaseManager_Factory implements Factory<PPFirebaseManager> {
  private final Provider<FirebaseAuthManager> authProvider;

  private final Provider<RealTimeDBManager> realtimeProvider;

  private final Provider<FirestoreManager> firestoreProvider;

  private final Provider<CloudFunctionManager> functionsProvider;

  /**
   * The only dependency here typed with a Firebase SDK class rather than one of this program's
   * firebase types.
   */
  private final Provider<FirebaseMessaging> messagingProvider;

  public PPFirebaseManager_Factory(Provider<FirebaseAuthManager> authProvider,
      Provider<RealTimeDBManager> realtimeProvider, Provider<FirestoreManager> firestoreProvider,
      Provider<CloudFunctionManager> functionsProvider,
      Provider<FirebaseMessaging> messagingProvider) {
    this.authProvider = authProvider;
    this.realtimeProvider = realtimeProvider;
    this.firestoreProvider = firestoreProvider;
    this.functionsProvider = functionsProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public PPFirebaseManager get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction before
    // the later providers are asked for anything.
    return new PPFirebaseManager(authProvider.get(), realtimeProvider.get(), firestoreProvider.get(), functionsProvider.get(), messagingProvider.get());
  }

  public static PPFirebaseManager_Factory create(
      Provider<FirebaseAuthManager> authProvider, Provider<RealTimeDBManager> realtimeProvider,
      Provider<FirestoreManager> firestoreProvider,
      Provider<CloudFunctionManager> functionsProvider,
      Provider<FirebaseMessaging> messagingProvider) {
    return new PPFirebaseManager_Factory(authProvider, realtimeProvider, firestoreProvider, functionsProvider, messagingProvider);
  }
}
