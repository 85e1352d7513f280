/*
 * Builds a PPReviewPromptManager from a Store taken from the held provider; every get call asks
 * the provider again and constructs a new manager, and create is a static shortcut for the
 * constructor.
 */
package com.fenbetor.fenbetor.analytic.event.reviewprompt.impl;

import com.fenbetor.fenbetor.data.Store;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPReviewPromptManager_Factory implements Factory<PPReviewPromptManager> {
  private final Provider<Store> storeProvider;

  public PPReviewPromptManager_Factory(
      Provider<Store> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public PPReviewPromptManager get() {
    return new PPReviewPromptManager(storeProvider.get());
  }

  public static PPReviewPromptManager_Factory create(Provider<Store> storeProvider) {
    return new PPReviewPromptManager_Factory(storeProvider);
  }
}
