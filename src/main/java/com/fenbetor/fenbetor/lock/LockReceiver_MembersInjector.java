/*
 * Fills the lockTracker field of a LockReceiver that already exists, assigning the provider's
 * value directly after construction rather than through a constructor.
 */
package com.fenbetor.fenbetor.lock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockReceiver_MembersInjector implements MembersInjector<LockReceiver> {
  private final Provider<LockTracker> lockTrackerProvider;

  public LockReceiver_MembersInjector(Provider<LockTracker> lockTrackerProvider) {
    this.lockTrackerProvider = lockTrackerProvider;
  }

  public static MembersInjector<LockReceiver> create(Provider<LockTracker> lockTrackerProvider) {
    return new LockReceiver_MembersInjector(lockTrackerProvider);
  }

  @Override
  public void injectMembers(LockReceiver instance) {
    injectLockTracker(instance, lockTrackerProvider.get());
  }

  /**
   * Writes the field directly, so lockTracker must stay non-private in LockReceiver for this
   * assignment to compile.
   */
  public static void injectLockTracker(LockReceiver instance, LockTracker lockTracker) {
    instance.lockTracker = lockTracker;
  }
}
