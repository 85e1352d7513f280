/*
 * Hands Dagger the KSerializer returned by FCMHandlerModule.provideCompanyUpdateSerializer; that
 * method takes no arguments, so the factory needs nothing but the module.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.KSerializer;

/**
 * The wildcard KSerializer<?> leaves the serialized class unstated here; callers see only the
 * serializer interface.
 */
public final class FCMHandlerModule_ProvideCompanyUpdateSerializerFactory implements Factory<KSerializer<?>> {
  private final FCMHandlerModule module;

  public FCMHandlerModule_ProvideCompanyUpdateSerializerFactory(FCMHandlerModule module) {
    this.module = module;
  }

  @Override
  public KSerializer<?> get() {
    return Preconditions.checkNotNull(module.provideCompanyUpdateSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FCMHandlerModule_ProvideCompanyUpdateSerializerFactory create(
      FCMHandlerModule module) {
    return new FCMHandlerModule_ProvideCompanyUpdateSerializerFactory(module);
  }

  /**
   * Static call with the same null guard as get().
   */
  public static KSerializer<?> proxyProvideCompanyUpdateSerializer(FCMHandlerModule instance) {
    return Preconditions.checkNotNull(instance.provideCompanyUpdateSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
