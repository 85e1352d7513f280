/*
 * Builds PPAutoEarningAlarmManager objects for the dependency graph. The factory stores four
 * providers when it is made, and each call to get() asks every provider for its value and passes
 * the results to the manager's constructor. No provider is read before get() runs, so the factory
 * can be created before the application, the repositories or the AutoEarningManager exist.
 */
package com.fenbetor.fenbetor.earning.auto.impl;

import android.app.Application;

import com.fenbetor.fenbetor.earning.auto.AutoEarningManager;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPAutoEarningAlarmManager_Factory implements Factory<PPAutoEarningAlarmManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<AutoEarningManager> earningManagerProvider;

  public PPAutoEarningAlarmManager_Factory(Provider<Application> applicationProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<AutoEarningManager> earningManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.earningManagerProvider = earningManagerProvider;
  }

  @Override
  public PPAutoEarningAlarmManager get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor
    // parameter order, and each call creates a separate manager with new.
    return new PPAutoEarningAlarmManager(applicationProvider.get(), autoEarningRepositoryProvider.get(), tiRepositoryProvider.get(), earningManagerProvider.get());
  }

  public static PPAutoEarningAlarmManager_Factory create(Provider<Application> applicationProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<AutoEarningManager> earningManagerProvider) {
    return new PPAutoEarningAlarmManager_Factory(applicationProvider, autoEarningRepositoryProvider, tiRepositoryProvider, earningManagerProvider);
  }
}
