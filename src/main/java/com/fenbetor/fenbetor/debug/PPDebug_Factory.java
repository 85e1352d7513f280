/*
 * Hands out PPDebug objects: the factory itself is one shared instance, but each get() builds a
 * new PPDebug.
 */
package com.fenbetor.fenbetor.debug;

import dagger.internal.Factory;

public final class PPDebug_Factory implements Factory<PPDebug> {
  private static final PPDebug_Factory INSTANCE = new PPDebug_Factory();

  @Override
  public PPDebug get() {
    return new PPDebug();
  }

  public static PPDebug_Factory create() {
    return INSTANCE;
  }
}
