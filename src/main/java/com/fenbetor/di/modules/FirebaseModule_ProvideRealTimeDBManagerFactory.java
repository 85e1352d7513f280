/*
 * Yields a RealTimeDBManager by fetching a PPRealTimeDBManager from its provider and handing it to
 * FirebaseModule.provideRealTimeDBManager. A null returned by the module is never passed on:
 * Preconditions.checkNotNull throws a NullPointerException with the message shown, in get() and in
 * the static proxy alike.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.RealTimeDBManager;
import com.fenbetor.firebase.impl.PPRealTimeDBManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideRealTimeDBManagerFactory implements Factory<RealTimeDBManager> {
  private final FirebaseModule module;

  private final Provider<PPRealTimeDBManager> realTimeDBManagerProvider;

  public FirebaseModule_ProvideRealTimeDBManagerFactory(FirebaseModule module,
      Provider<PPRealTimeDBManager> realTimeDBManagerProvider) {
    this.module = module;
    this.realTimeDBManagerProvider = realTimeDBManagerProvider;
  }

  @Override
  public RealTimeDBManager get() {
    // Each call pulls the argument from realTimeDBManagerProvider anew, so any reuse of one
    // instance depends on how that provider is bound.
    return Preconditions.checkNotNull(
        module.provideRealTimeDBManager(realTimeDBManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideRealTimeDBManagerFactory create(FirebaseModule module,
      Provider<PPRealTimeDBManager> realTimeDBManagerProvider) {
    return new FirebaseModule_ProvideRealTimeDBManagerFactory(module, realTimeDBManagerProvider);
  }

  /**
   * Direct route without a provider, for callers that already have both the module and the
   * argument.
   */
  public static RealTimeDBManager proxyProvideRealTimeDBManager(FirebaseModule instance,
      PPRealTimeDBManager realTimeDBManager) {
    return Preconditions.checkNotNull(
        instance.provideRealTimeDBManager(realTimeDBManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
