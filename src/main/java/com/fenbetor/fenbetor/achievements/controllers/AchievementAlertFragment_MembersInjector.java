/*
 * Fills the gson field of an AchievementAlertFragment: injectMembers asks the stored provider for
 * a Gson at injection time and passes it to the static injectGson, which other code can also call
 * to assign a value itself.
 */
package com.fenbetor.fenbetor.achievements.controllers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementAlertFragment_MembersInjector implements MembersInjector<AchievementAlertFragment> {
  private final Provider<Gson> gsonProvider;

  public AchievementAlertFragment_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AchievementAlertFragment> create(Provider<Gson> gsonProvider) {
    return new AchievementAlertFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(AchievementAlertFragment instance) {
    // The provider's result is not checked, so a null from it is written into the field as is.
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(AchievementAlertFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
