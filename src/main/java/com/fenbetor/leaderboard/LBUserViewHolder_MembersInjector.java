/*
 * Sets the pictureManager field of an LBUserViewHolder. The provider is saved at construction and
 * read only when injectMembers runs.
 */
package com.fenbetor.leaderboard;

import com.fenbetor.fenbetor.services.server.PictureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LBUserViewHolder_MembersInjector
    implements MembersInjector<LBUserViewHolder> {
  private final Provider<PictureManager> pictureManagerProvider;

  public LBUserViewHolder_MembersInjector(Provider<PictureManager> pictureManagerProvider) {
    this.pictureManagerProvider = pictureManagerProvider;
  }

  public static MembersInjector<LBUserViewHolder> create(
      Provider<PictureManager> pictureManagerProvider) {
    return new LBUserViewHolder_MembersInjector(pictureManagerProvider);
  }

  @Override
  public void injectMembers(LBUserViewHolder instance) {
    injectPictureManager(instance, pictureManagerProvider.get());
  }

  public static void injectPictureManager(
      LBUserViewHolder instance, PictureManager pictureManager) {
    // A plain assignment with no null check; the holder's field must not be private for this write
    // to compile.
    instance.pictureManager = pictureManager;
  }
}
