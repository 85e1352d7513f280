/*
 * Sets the gson field of an AchievementActionAlertFragment, either through injectMembers, which
 * asks the stored Gson provider for a value on each call, or directly through the static
 * injectGson with a Gson the caller supplies.
 */
package com.fenbetor.fenbetor.achievements.controllers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementActionAlertFragment_MembersInjector implements MembersInjector<AchievementActionAlertFragment> {
  private final Provider<Gson> gsonProvider;

  public AchievementActionAlertFragment_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AchievementActionAlertFragment> create(Provider<Gson> gsonProvider) {
    return new AchievementActionAlertFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(AchievementActionAlertFragment instance) {
    // The provider is read here at injection time, not at construction, so each injection gets
    // whatever Gson the provider hands out then.
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(AchievementActionAlertFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
