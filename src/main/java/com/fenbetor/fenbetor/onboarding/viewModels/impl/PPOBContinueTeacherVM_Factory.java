/*
 * Produces PPOBContinueTeacherVM, which has no dependencies. Create always hands back the single
 * static factory, while get builds a new view model on every call.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import dagger.internal.Factory;

public final class PPOBContinueTeacherVM_Factory implements Factory<PPOBContinueTeacherVM> {
  private static final PPOBContinueTeacherVM_Factory INSTANCE = new PPOBContinueTeacherVM_Factory();

  @Override
  public PPOBContinueTeacherVM get() {
    return new PPOBContinueTeacherVM();
  }

  public static PPOBContinueTeacherVM_Factory create() {
    return INSTANCE;
  }
}
