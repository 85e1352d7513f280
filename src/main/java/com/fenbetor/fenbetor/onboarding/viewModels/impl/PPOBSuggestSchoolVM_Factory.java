/*
 * Supplies PPOBSuggestSchoolVM, which takes no arguments. Create returns one shared static
 * factory, and get constructs a new view model every time.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import dagger.internal.Factory;

public final class PPOBSuggestSchoolVM_Factory implements Factory<PPOBSuggestSchoolVM> {
  private static final PPOBSuggestSchoolVM_Factory INSTANCE = new PPOBSuggestSchoolVM_Factory();

  @Override
  public PPOBSuggestSchoolVM get() {
    return new PPOBSuggestSchoolVM();
  }

  public static PPOBSuggestSchoolVM_Factory create() {
    return INSTANCE;
  }
}
