/*
 * Exposes PPCloudFunctionManager through the CloudFunctionManager type: get() resolves the
 * implementation from cloudFunctionManagerProvider, passes it to
 * FirebaseModule.provideCloudFunctionManager and returns the module's result after a null check.
 */
package com.fenbetor.di.modules;

import com.fenbetor.firebase.CloudFunctionManager;
import com.fenbetor.firebase.impl.PPCloudFunctionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideCloudFunctionManagerFactory implements Factory<CloudFunctionManager> {
  private final FirebaseModule module;

  /**
   * Provides the implementation type; consumers of this factory see only the CloudFunctionManager
   * type the module returns.
   */
  private final Provider<PPCloudFunctionManager> cloudFunctionManagerProvider;

  public FirebaseModule_ProvideCloudFunctionManagerFactory(FirebaseModule module,
      Provider<PPCloudFunctionManager> cloudFunctionManagerProvider) {
    this.module = module;
    this.cloudFunctionManagerProvider = cloudFunctionManagerProvider;
  }

  /**
   * The implementation is resolved on each call, before the module runs; a null return throws
   * NullPointerException with the message shown.
   */
  @Override
  public CloudFunctionManager get() {
    return Preconditions.checkNotNull(module.provideCloudFunctionManager(cloudFunctionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvideCloudFunctionManagerFactory create(FirebaseModule module,
      Provider<PPCloudFunctionManager> cloudFunctionManagerProvider) {
    return new FirebaseModule_ProvideCloudFunctionManagerFactory(module, cloudFunctionManagerProvider);
  }

  /**
   * Static form taking the implementation directly.
   */
  public static CloudFunctionManager proxyProvideCloudFunctionManager(FirebaseModule instance,
      PPCloudFunctionManager cloudFunctionManagerImpl) {
    return Preconditions.checkNotNull(instance.provideCloudFunctionManager(cloudFunctionManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
