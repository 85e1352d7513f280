/*
 * Supplies PPRealTimeDBManager instances with no dependencies; create hands out one shared
 * factory, and each get constructs a new manager.
 */
package com.fenbetor.firebase.impl;

import dagger.internal.Factory;

public final class PPRealTimeDBManager_Factory implements Factory<PPRealTimeDBManager> {
  private static final PPRealTimeDBManager_Factory INSTANCE = new PPRealTimeDBManager_Factory();

  @Override
  public PPRealTimeDBManager get() {
    return new PPRealTimeDBManager();
  }

  public static PPRealTimeDBManager_Factory create() {
    return INSTANCE;
  }
}
