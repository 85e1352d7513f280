/*
 * Turns BoundServiceModule.providesGoalServiceHelper into a Dagger Factory that yields the
 * GoalService binding helper. It keeps no state besides the module. The get method and the static
 * proxy differ only in where the module comes from.
 */
package com.fenbetor.di.modules;

import com.fenbetor.fenbetor.earning.goal.GoalService;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoundServiceModule_ProvidesGoalServiceHelperFactory implements Factory<ServiceBindingHelper<GoalService>> {
  private final BoundServiceModule module;

  public BoundServiceModule_ProvidesGoalServiceHelperFactory(BoundServiceModule module) {
    this.module = module;
  }

  @Override
  public ServiceBindingHelper<GoalService> get() {
    // The module method is called afresh on every get, with no caching here, and a null return
    // throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesGoalServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundServiceModule_ProvidesGoalServiceHelperFactory create(BoundServiceModule module) {
    return new BoundServiceModule_ProvidesGoalServiceHelperFactory(module);
  }

  public static ServiceBindingHelper<GoalService> proxyProvidesGoalServiceHelper(BoundServiceModule instance) {
    return Preconditions.checkNotNull(instance.providesGoalServiceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
