/*
 * Hands out one shared factory object, yet each get call builds a new AnalyticEventManager with
 * its no-argument constructor, so callers of get never share a manager.
 */
package com.fenbetor.fenbetor.analytic.event;

import dagger.internal.Factory;

public final class AnalyticEventManager_Factory implements Factory<AnalyticEventManager> {
  private static final AnalyticEventManager_Factory INSTANCE = new AnalyticEventManager_Factory();

  public static AnalyticEventManager_Factory create() {
    return INSTANCE;
  }

  @Override
  public AnalyticEventManager get() {
    return new AnalyticEventManager();
  }
}
