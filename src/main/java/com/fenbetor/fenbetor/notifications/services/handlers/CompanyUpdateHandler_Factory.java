/*
 * Dagger factory for CompanyUpdateHandler, which takes no dependencies. create always returns the
 * one shared factory, while each get builds a new handler.
 */
package com.fenbetor.fenbetor.notifications.services.handlers;

import dagger.internal.Factory;

public final class CompanyUpdateHandler_Factory implements Factory<CompanyUpdateHandler> {
  private static final CompanyUpdateHandler_Factory INSTANCE = new CompanyUpdateHandler_Factory();

  @Override
  public CompanyUpdateHandler get() {
    return new CompanyUpdateHandler();
  }

  public static CompanyUpdateHandler_Factory create() {
    return INSTANCE;
  }
}
