/*
 * Builds SuggestBusinessRepository instances for injection, giving each new repository whatever
 * the single database provider returns at that call.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestBusinessRepository_Factory implements Factory<SuggestBusinessRepository> {
  private final Provider<PPDatabase> memoryDatabaseProvider;

  public SuggestBusinessRepository_Factory(Provider<PPDatabase> memoryDatabaseProvider) {
    this.memoryDatabaseProvider = memoryDatabaseProvider;
  }

  @Override
  public SuggestBusinessRepository get() {
    // The provider is asked again on each call, so its scoping decides whether repositories share
    // one database.
    return new SuggestBusinessRepository(memoryDatabaseProvider.get());
  }

  public static SuggestBusinessRepository_Factory create(
      Provider<PPDatabase> memoryDatabaseProvider) {
    return new SuggestBusinessRepository_Factory(memoryDatabaseProvider);
  }
}
