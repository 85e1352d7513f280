/*
 * Supplies DBSchoolRepository objects that sit on top of two other repository abstractions, a
 * ListSchoolRepository and a UserSchoolRepository, each taken from its own provider. The static
 * create method and the constructor do the same thing. get() resolves both providers at call time,
 * so each call builds a new repository from whatever instances the bindings return.
 */
package com.fenbetor.schools.impl;

import com.fenbetor.schools.ListSchoolRepository;
import com.fenbetor.schools.UserSchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBSchoolRepository_Factory implements Factory<DBSchoolRepository> {
  private final Provider<ListSchoolRepository> listSchoolRepositoryProvider;

  private final Provider<UserSchoolRepository> userSchoolRepositoryProvider;

  public DBSchoolRepository_Factory(Provider<ListSchoolRepository> listSchoolRepositoryProvider,
      Provider<UserSchoolRepository> userSchoolRepositoryProvider) {
    this.listSchoolRepositoryProvider = listSchoolRepositoryProvider;
    this.userSchoolRepositoryProvider = userSchoolRepositoryProvider;
  }

  @Override
  public DBSchoolRepository get() {
    return new DBSchoolRepository(
        listSchoolRepositoryProvider.get(), userSchoolRepositoryProvider.get());
  }

  public static DBSchoolRepository_Factory create(
      Provider<ListSchoolRepository> listSchoolRepositoryProvider,
      Provider<UserSchoolRepository> userSchoolRepositoryProvider) {
    return new DBSchoolRepository_Factory(listSchoolRepositoryProvider, userSchoolRepositoryProvider);
  }
}
