/*
 * Supplies PPOBViewRepository objects, which need no dependencies. Create returns one shared
 * factory, while get builds a fresh repository on each call.
 */
package com.fenbetor.fenbetor.onboarding.repo.impl;

import dagger.internal.Factory;

public final class PPOBViewRepository_Factory implements Factory<PPOBViewRepository> {
  private static final PPOBViewRepository_Factory INSTANCE = new PPOBViewRepository_Factory();

  @Override
  public PPOBViewRepository get() {
    return new PPOBViewRepository();
  }

  public static PPOBViewRepository_Factory create() {
    return INSTANCE;
  }
}
