/*
 * Creates PPTIBaseViewModel objects for Dagger from five providers: the TI repository, the debug
 * helper, the user repository, the store and the auto earning repository. The providers are stored
 * at construction. Each get call pulls one value from every provider, in declaration order, and
 * hands them to a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.debug.PPDebug;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIBaseViewModel_Factory implements Factory<PPTIBaseViewModel> {
  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<PPDebug> debugProvider;

  /**
   * Concrete UserRepository type, so the object graph must bind that class and not only an
   * interface.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Store> storeProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  public PPTIBaseViewModel_Factory(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<PPDebug> debugProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider) {
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.debugProvider = debugProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.storeProvider = storeProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
  }

  /**
   * A new view model per call; any sharing of dependencies between view models comes only from the
   * scope of the supplying providers.
   */
  @Override
  public PPTIBaseViewModel get() {
    return new PPTIBaseViewModel(
        tiRepositoryProvider.get(),
        debugProvider.get(),
        userRepositoryProvider.get(),
        storeProvider.get(),
        autoEarningRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor; the argument order must match.
   */
  public static PPTIBaseViewModel_Factory create(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<PPDebug> debugProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Store> storeProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider) {
    return new PPTIBaseViewModel_Factory(
        tiRepositoryProvider,
        debugProvider,
        userRepositoryProvider,
        storeProvider,
        autoEarningRepositoryProvider);
  }
}
