/*
 * Supplies the KSerializer from FCMHandlerModule.provideNavigateSerializer, with no other
 * dependencies and a NullPointerException if the module returns null.
 */
package com.fenbetor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.KSerializer;

public final class FCMHandlerModule_ProvideNavigateSerializerFactory implements Factory<KSerializer<?>> {
  private final FCMHandlerModule module;

  public FCMHandlerModule_ProvideNavigateSerializerFactory(FCMHandlerModule module) {
    this.module = module;
  }

  /**
   * Calls the module each time; no serializer is stored in this factory.
   */
  @Override
  public KSerializer<?> get() {
    return Preconditions.checkNotNull(module.provideNavigateSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FCMHandlerModule_ProvideNavigateSerializerFactory create(FCMHandlerModule module) {
    return new FCMHandlerModule_ProvideNavigateSerializerFactory(module);
  }

  /**
   * Static equivalent for code that already holds an FCMHandlerModule.
   */
  public static KSerializer<?> proxyProvideNavigateSerializer(FCMHandlerModule instance) {
    return Preconditions.checkNotNull(instance.provideNavigateSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
