/*
 * Supplies CouponRepository instances: the constructor stores a PPDatabase provider, and each get
 * call builds a new repository from whatever database that provider returns at that moment.
 */
package com.fenbetor.fenbetor.gifts.coupons;

import com.fenbetor.fenbetor.database.database.PPDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponRepository_Factory implements Factory<CouponRepository> {
  private final Provider<PPDatabase> memoryDatabaseProvider;

  public CouponRepository_Factory(Provider<PPDatabase> memoryDatabaseProvider) {
    this.memoryDatabaseProvider = memoryDatabaseProvider;
  }

  @Override
  public CouponRepository get() {
    // A fresh repository on every call; nothing is cached in this class.
    return new CouponRepository(memoryDatabaseProvider.get());
  }

  public static CouponRepository_Factory create(Provider<PPDatabase> memoryDatabaseProvider) {
    return new CouponRepository_Factory(memoryDatabaseProvider);
  }
}
