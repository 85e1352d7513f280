/*
 * Obtains SchoolRoutes by taking a RouterBuilder from its provider and handing it to
 * RouterModule.provideSchoolsRouter; the result must be non-null or a NullPointerException is
 * thrown.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideSchoolsRouterFactory
    implements Factory<SchoolRoutes> {
  private final RouterModule module;

  private final Provider<RouterBuilder> builderProvider;

  /**
   * Stores both references unchecked, so a null module or provider surfaces only when get() first
   * runs.
   */
  public RouterModule_ProvideSchoolsRouterFactory(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public SchoolRoutes get() {
    return Preconditions.checkNotNull(
      module.provideSchoolsRouter(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterModule_ProvideSchoolsRouterFactory create(
      RouterModule module, Provider<RouterBuilder> builderProvider) {
    return new RouterModule_ProvideSchoolsRouterFactory(module, builderProvider);
  }

  /**
   * Skips the provider and calls the module with the given builder, keeping the null check.
   */
  public static SchoolRoutes proxyProvideSchoolsRouter(
      RouterModule instance, RouterBuilder builder) {
    return Preconditions.checkNotNull(instance.provideSchoolsRouter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
