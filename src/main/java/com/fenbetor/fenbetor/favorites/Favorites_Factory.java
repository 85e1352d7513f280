/*
 * Creates Favorites objects by reading the stored PPDatabase provider on each get call and passing
 * the database to a new Favorites; create is a static alias for the constructor.
 */
package com.fenbetor.fenbetor.favorites;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Favorites_Factory implements Factory<Favorites> {
  private final Provider<PPDatabase> databaseProvider;

  public Favorites_Factory(Provider<PPDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Favorites get() {
    return new Favorites(databaseProvider.get());
  }

  public static Favorites_Factory create(Provider<PPDatabase> databaseProvider) {
    return new Favorites_Factory(databaseProvider);
  }
}
