/*
 * Creates PPAutoEarningRepository from three inputs: SharedPreferences, the PPDatabase and
 * FirebaseRemoteConfigManager. Each input is pulled from its provider only inside get(). Because
 * the factory keeps providers instead of values, it can exist before the database or the remote
 * config object is built.
 */
package com.fenbetor.fenbetor.earning.auto.impl;

import android.content.SharedPreferences;

import com.fenbetor.firebase.FirebaseRemoteConfigManager;
import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPAutoEarningRepository_Factory implements Factory<PPAutoEarningRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PPDatabase> databaseProvider;

  private final Provider<FirebaseRemoteConfigManager> remoteConfigProvider;

  public PPAutoEarningRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<FirebaseRemoteConfigManager> remoteConfigProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.databaseProvider = databaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public PPAutoEarningRepository get() {
    // Every call constructs a fresh repository. If the providers return shared objects, separate
    // repositories will read and write the same preferences and database.
    return new PPAutoEarningRepository(sharedPreferencesProvider.get(), databaseProvider.get(), remoteConfigProvider.get());
  }

  public static PPAutoEarningRepository_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<FirebaseRemoteConfigManager> remoteConfigProvider) {
    return new PPAutoEarningRepository_Factory(sharedPreferencesProvider, databaseProvider, remoteConfigProvider);
  }
}
