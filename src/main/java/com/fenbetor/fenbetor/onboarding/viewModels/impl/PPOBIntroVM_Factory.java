/*
 * Supplies dependency-free PPOBIntroVM objects: create returns one shared factory, and each get
 * call returns a new view model.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import dagger.internal.Factory;

public final class PPOBIntroVM_Factory implements Factory<PPOBIntroVM> {
  private static final PPOBIntroVM_Factory INSTANCE = new PPOBIntroVM_Factory();

  @Override
  public PPOBIntroVM get() {
    return new PPOBIntroVM();
  }

  public static PPOBIntroVM_Factory create() {
    return INSTANCE;
  }
}
