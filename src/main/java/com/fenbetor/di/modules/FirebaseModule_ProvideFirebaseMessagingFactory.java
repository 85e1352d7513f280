/*
 * Supplies FirebaseMessaging from FirebaseModule.provideFirebaseMessaging, which takes no
 * arguments, so the factory needs nothing but the module and throws NullPointerException on a null
 * result.
 */
package com.fenbetor.di.modules;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseMessagingFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return Preconditions.checkNotNull(module.provideFirebaseMessaging(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideFirebaseMessagingFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseMessagingFactory(module);
  }

  /**
   * Static call for code that holds a FirebaseModule, applying the same null check.
   */
  public static FirebaseMessaging proxyProvideFirebaseMessaging(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseMessaging(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
