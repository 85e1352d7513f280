/*
 * Supplies AndroidClockDriver objects: create always returns one shared, stateless factory, while
 * every get builds a new driver.
 */
package com.fenbetor.date;

import dagger.internal.Factory;

public final class AndroidClockDriver_Factory implements Factory<AndroidClockDriver> {
  private static final AndroidClockDriver_Factory INSTANCE = new AndroidClockDriver_Factory();

  @Override
  public AndroidClockDriver get() {
    return new AndroidClockDriver();
  }

  public static AndroidClockDriver_Factory create() {
    return INSTANCE;
  }
}
