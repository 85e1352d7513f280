/*
 * Supplies PPStorageManager instances with no dependencies; create returns one shared factory, and
 * each get constructs a new manager.
 */
package com.fenbetor.firebase.impl;

import dagger.internal.Factory;

public final class PPStorageManager_Factory implements Factory<PPStorageManager> {
  private static final PPStorageManager_Factory INSTANCE = new PPStorageManager_Factory();

  @Override
  public PPStorageManager get() {
    return new PPStorageManager();
  }

  public static PPStorageManager_Factory create() {
    return INSTANCE;
  }
}
