/*
 * Supplies DestinationService through Dagger. The service takes no dependencies, so one shared,
 * stateless factory builds a new instance on each get().
 */
package com.fenbetor.fenbetor.destinations;

import dagger.internal.Factory;

public final class DestinationService_Factory implements Factory<DestinationService> {
  private static final DestinationService_Factory INSTANCE = new DestinationService_Factory();

  @Override
  public DestinationService get() {
    return new DestinationService();
  }

  public static DestinationService_Factory create() {
    return INSTANCE;
  }
}
