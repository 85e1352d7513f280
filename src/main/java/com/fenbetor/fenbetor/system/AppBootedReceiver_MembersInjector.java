/*
 * Sets the autoEarningManager field of an AppBootedReceiver. injectMembers resolves the single
 * provider and assigns the result through the static injectAutoEarningManager, which can also be
 * called directly with a ready instance. The field is written directly, so it must remain
 * non-private and non-final in AppBootedReceiver.
 */
package com.fenbetor.fenbetor.system;

import com.fenbetor.fenbetor.earning.auto.AutoEarningManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppBootedReceiver_MembersInjector
    implements MembersInjector<AppBootedReceiver> {
  private final Provider<AutoEarningManager> autoEarningManagerProvider;

  public AppBootedReceiver_MembersInjector(
      Provider<AutoEarningManager> autoEarningManagerProvider) {
    this.autoEarningManagerProvider = autoEarningManagerProvider;
  }

  public static MembersInjector<AppBootedReceiver> create(
      Provider<AutoEarningManager> autoEarningManagerProvider) {
    return new AppBootedReceiver_MembersInjector(autoEarningManagerProvider);
  }

  @Override
  public void injectMembers(AppBootedReceiver instance) {
    injectAutoEarningManager(instance, autoEarningManagerProvider.get());
  }

  public static void injectAutoEarningManager(
      AppBootedReceiver instance, AutoEarningManager autoEarningManager) {
    instance.autoEarningManager = autoEarningManager;
  }
}
