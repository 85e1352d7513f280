/*
 * Supplies dependency-free PPOBTeacherStudentVM objects. Create returns a static singleton
 * factory, yet each get call still builds a new view model.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import dagger.internal.Factory;

public final class PPOBTeacherStudentVM_Factory implements Factory<PPOBTeacherStudentVM> {
  private static final PPOBTeacherStudentVM_Factory INSTANCE = new PPOBTeacherStudentVM_Factory();

  @Override
  public PPOBTeacherStudentVM get() {
    return new PPOBTeacherStudentVM();
  }

  public static PPOBTeacherStudentVM_Factory create() {
    return INSTANCE;
  }
}
