/*
 * Supplies PPFirestoreManager instances with no dependencies; create hands out one shared factory,
 * and each get constructs a new manager.
 */
package com.fenbetor.firebase.impl;

import dagger.internal.Factory;

public final class PPFirestoreManager_Factory implements Factory<PPFirestoreManager> {
  private static final PPFirestoreManager_Factory INSTANCE = new PPFirestoreManager_Factory();

  @Override
  public PPFirestoreManager get() {
    return new PPFirestoreManager();
  }

  public static PPFirestoreManager_Factory create() {
    return INSTANCE;
  }
}
