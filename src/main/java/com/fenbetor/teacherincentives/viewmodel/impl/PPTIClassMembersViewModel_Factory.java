/*
 * Produces PPTIClassMembersViewModel instances for Dagger from a single provider of an Android
 * Bundle, which is read again on each get call and passed to a new view model.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIClassMembersViewModel_Factory implements Factory<PPTIClassMembersViewModel> {
  private final Provider<Bundle> argsProvider;

  public PPTIClassMembersViewModel_Factory(Provider<Bundle> argsProvider) {
    this.argsProvider = argsProvider;
  }

  @Override
  public PPTIClassMembersViewModel get() {
    return new PPTIClassMembersViewModel(argsProvider.get());
  }

  public static PPTIClassMembersViewModel_Factory create(Provider<Bundle> argsProvider) {
    return new PPTIClassMembersViewModel_Factory(argsProvider);
  }
}
