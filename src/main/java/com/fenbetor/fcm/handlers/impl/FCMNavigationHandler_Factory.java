/*
 * Supplies FCMNavigationHandler instances with no dependencies; create always returns the one
 * shared factory, while each get builds a new handler.
 */
package com.fenbetor.fcm.handlers.impl;

import dagger.internal.Factory;

public final class FCMNavigationHandler_Factory implements Factory<FCMNavigationHandler> {
  private static final FCMNavigationHandler_Factory INSTANCE = new FCMNavigationHandler_Factory();

  @Override
  public FCMNavigationHandler get() {
    return new FCMNavigationHandler();
  }

  public static FCMNavigationHandler_Factory create() {
    return INSTANCE;
  }
}
