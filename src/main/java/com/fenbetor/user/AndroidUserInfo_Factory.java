/*
 * Supplies Dagger with AndroidUserInfo instances, each built around the UserRepositoryInterface
 * that the stored provider returns.
 */
package com.fenbetor.user;

import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUserInfo_Factory implements Factory<AndroidUserInfo> {
  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  public AndroidUserInfo_Factory(Provider<UserRepositoryInterface> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AndroidUserInfo get() {
    // The repository is looked up here rather than in the constructor, so nothing is fetched until
    // an instance is requested, and each call builds a new AndroidUserInfo.
    return new AndroidUserInfo(userRepositoryProvider.get());
  }

  public static AndroidUserInfo_Factory create(
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    return new AndroidUserInfo_Factory(userRepositoryProvider);
  }
}
