/*
 * Supplies PPTIManager instances to Dagger from providers for the TI repository, the school
 * repository, the user repository, the server service and the earning notification manager. The
 * constructor and create both just store the five providers, and nothing is resolved until get
 * runs. Each get call takes one value from every provider.
 */
package com.fenbetor.teacherincentives.impl;

import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;
import com.fenbetor.fenbetor.services.server.RxServerService;
import com.fenbetor.schools.SchoolRepository;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIManager_Factory implements Factory<PPTIManager> {
  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  /**
   * Typed as the concrete UserRepository rather than an interface, so the graph needs a binding
   * for that class itself.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<EarningNotificationManager> earningNotificationManagerProvider;

  public PPTIManager_Factory(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.rxRoutesProvider = rxRoutesProvider;
    this.earningNotificationManagerProvider = earningNotificationManagerProvider;
  }

  /**
   * Returns a new PPTIManager on each call. The five provider results are passed by position, so
   * their order must match the PPTIManager constructor.
   */
  @Override
  public PPTIManager get() {
    return new PPTIManager(
        tiRepositoryProvider.get(),
        schoolRepositoryProvider.get(),
        userRepositoryProvider.get(),
        rxRoutesProvider.get(),
        earningNotificationManagerProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameter order.
   */
  public static PPTIManager_Factory create(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<EarningNotificationManager> earningNotificationManagerProvider) {
    return new PPTIManager_Factory(
        tiRepositoryProvider,
        schoolRepositoryProvider,
        userRepositoryProvider,
        rxRoutesProvider,
        earningNotificationManagerProvider);
  }
}
