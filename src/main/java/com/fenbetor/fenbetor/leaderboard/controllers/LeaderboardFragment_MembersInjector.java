/*
 * Dagger members injector that fills a LeaderboardFragment's four fields: a Gson converter and
 * three LeaderboardLoader instances, all taken from providers passed in at construction. Each
 * injectMembers call takes a fresh value from every provider in a fixed order and assigns it
 * through the static inject methods. Those methods can also be called on their own to set a single
 * field. The fields are assigned directly, so they must be visible from this package.
 */
package com.fenbetor.fenbetor.leaderboard.controllers;

import com.google.gson.Gson;
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.LeaderboardLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaderboardFragment_MembersInjector implements MembersInjector<LeaderboardFragment> {
  private final Provider<Gson> converterProvider;

  /**
   * The three loader providers share one type, so which field each one fills depends only on its
   * position in the constructor and create arguments.
   */
  private final Provider<LeaderboardLoader> mySchoolLoaderProvider;

  private final Provider<LeaderboardLoader> allUsersLoaderProvider;

  private final Provider<LeaderboardLoader> allSchoolsLoaderProvider;

  public LeaderboardFragment_MembersInjector(Provider<Gson> converterProvider, Provider<LeaderboardLoader> mySchoolLoaderProvider, Provider<LeaderboardLoader> allUsersLoaderProvider, Provider<LeaderboardLoader> allSchoolsLoaderProvider) {  
    this.converterProvider = converterProvider;
    this.mySchoolLoaderProvider = mySchoolLoaderProvider;
    this.allUsersLoaderProvider = allUsersLoaderProvider;
    this.allSchoolsLoaderProvider = allSchoolsLoaderProvider;
  }

  public static MembersInjector<LeaderboardFragment> create(Provider<Gson> converterProvider, Provider<LeaderboardLoader> mySchoolLoaderProvider, Provider<LeaderboardLoader> allUsersLoaderProvider, Provider<LeaderboardLoader> allSchoolsLoaderProvider) {  
      return new LeaderboardFragment_MembersInjector(converterProvider, mySchoolLoaderProvider, allUsersLoaderProvider, allSchoolsLoaderProvider);
  }

  @Override
  public void injectMembers(LeaderboardFragment instance) {  
    // Each injection calls get() again, so whether fragments share instances depends on each
    // provider's scope.
    injectConverter(instance, converterProvider.get());  
    injectMySchoolLoader(instance, mySchoolLoaderProvider.get());  
    injectAllUsersLoader(instance, allUsersLoaderProvider.get());  
    injectAllSchoolsLoader(instance, allSchoolsLoaderProvider.get());  
  }

  public static void injectConverter(LeaderboardFragment instance, Gson converter) {
    instance.converter = converter;
  }

  public static void injectMySchoolLoader(LeaderboardFragment instance, LeaderboardLoader mySchoolLoader) {
    instance.mySchoolLoader = mySchoolLoader;
  }

  public static void injectAllUsersLoader(LeaderboardFragment instance, LeaderboardLoader allUsersLoader) {
    instance.allUsersLoader = allUsersLoader;
  }

  public static void injectAllSchoolsLoader(LeaderboardFragment instance, LeaderboardLoader allSchoolsLoader) {
    instance.allSchoolsLoader = allSchoolsLoader;
  }
}
