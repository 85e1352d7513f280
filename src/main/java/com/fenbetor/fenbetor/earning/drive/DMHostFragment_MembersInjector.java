/*
 * Fills the featureService field of an existing DMHostFragment. injectMembers pulls one
 * FeatureService from the stored provider and hands it to the static injectFeatureService, which
 * callers can also use directly with a value they already hold.
 */
package com.fenbetor.fenbetor.earning.drive;

import com.fenbetor.lib.system.features.FeatureService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DMHostFragment_MembersInjector implements MembersInjector<DMHostFragment> {
  private final Provider<FeatureService> featureServiceProvider;

  public DMHostFragment_MembersInjector(Provider<FeatureService> featureServiceProvider) {
    this.featureServiceProvider = featureServiceProvider;
  }

  public static MembersInjector<DMHostFragment> create(
      Provider<FeatureService> featureServiceProvider) {
    return new DMHostFragment_MembersInjector(featureServiceProvider);
  }

  @Override
  public void injectMembers(DMHostFragment instance) {
    injectFeatureService(instance, featureServiceProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package; instance is not
   * checked for null.
   */
  public static void injectFeatureService(DMHostFragment instance,
      FeatureService featureService) {
    instance.featureService = featureService;
  }
}
