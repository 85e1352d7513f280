/*
 * Supplies the AutoEarningManager to an existing AutoEarningAlarmReceiver by assigning its
 * autoEarningManager field.
 */
package com.fenbetor.fenbetor.earning.auto;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoEarningAlarmReceiver_MembersInjector
    implements MembersInjector<AutoEarningAlarmReceiver> {
  private final Provider<AutoEarningManager> autoEarningManagerProvider;

  public AutoEarningAlarmReceiver_MembersInjector(
      Provider<AutoEarningManager> autoEarningManagerProvider) {
    this.autoEarningManagerProvider = autoEarningManagerProvider;
  }

  public static MembersInjector<AutoEarningAlarmReceiver> create(
      Provider<AutoEarningManager> autoEarningManagerProvider) {
    return new AutoEarningAlarmReceiver_MembersInjector(autoEarningManagerProvider);
  }

  /**
   * Resolves the manager provider once per call and writes the result into the receiver. This has
   * to happen before the receiver reads autoEarningManager, or it will see the field unset.
   */
  @Override
  public void injectMembers(AutoEarningAlarmReceiver instance) {
    injectAutoEarningManager(instance, autoEarningManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no null check and no provider needed.
   */
  public static void injectAutoEarningManager(AutoEarningAlarmReceiver instance,
      AutoEarningManager autoEarningManager) {
    instance.autoEarningManager = autoEarningManager;
  }
}
