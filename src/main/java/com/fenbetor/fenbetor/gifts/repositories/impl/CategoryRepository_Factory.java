/*
 * Builds CategoryRepository instances for injection from a database provider and a favorites
 * provider. Each get call asks both providers again and hands their results to a new repository.
 * create is a static shorthand for the constructor.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.favorites.FavoritesInterFace;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<PPDatabase> memoryDatabaseProvider;

  private final Provider<FavoritesInterFace> favoriteServiceProvider;

  public CategoryRepository_Factory(
      Provider<PPDatabase> memoryDatabaseProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider) {
    this.memoryDatabaseProvider = memoryDatabaseProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
  }

  @Override
  public CategoryRepository get() {
    // Each call returns a new repository; whether the dependencies are shared between calls
    // depends only on how the providers are scoped.
    return new CategoryRepository(memoryDatabaseProvider.get(), favoriteServiceProvider.get());
  }

  public static CategoryRepository_Factory create(
      Provider<PPDatabase> memoryDatabaseProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider) {
    return new CategoryRepository_Factory(memoryDatabaseProvider, favoriteServiceProvider);
  }
}
