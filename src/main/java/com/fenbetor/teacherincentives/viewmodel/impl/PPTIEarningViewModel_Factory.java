/*
 * Produces PPTIEarningViewModel instances for Dagger from eight providers: an Android Bundle, a
 * Moshi instance, the campus, goal, user, TI and auto earning repositories, and a TI manager. The
 * constructor and create only store the providers. Each get call resolves all eight, left to
 * right, and passes them to a new view model. This factory has the most dependencies of those
 * here, so adding or removing a dependency of that view model means editing the fields, both
 * parameter lists and the get call together.
 */
package com.fenbetor.teacherincentives.viewmodel.impl;

import android.os.Bundle;

import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.earning.campus.CampusRepository;
import com.fenbetor.fenbetor.earning.goal.GoalRepository;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.teacherincentives.TIManager;
import com.fenbetor.teacherincentives.TIRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPTIEarningViewModel_Factory implements Factory<PPTIEarningViewModel> {
  private final Provider<Bundle> argsProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CampusRepository> campusRepositoryProvider;

  private final Provider<GoalRepository> goalRepositoryProvider;

  /**
   * Declared with the interface type, unlike the base view model factory, which asks for the
   * concrete UserRepository.
   */
  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  /**
   * Requests the TIManager interface and not the PPTIManager class, so the graph must hold a
   * binding for the interface.
   */
  private final Provider<TIManager> tiManagerProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  public PPTIEarningViewModel_Factory(
      Provider<Bundle> argsProvider,
      Provider<Moshi> moshiProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<GoalRepository> goalRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<TIManager> tiManagerProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.moshiProvider = moshiProvider;
    this.campusRepositoryProvider = campusRepositoryProvider;
    this.goalRepositoryProvider = goalRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.tiManagerProvider = tiManagerProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
  }

  /**
   * Each call creates a new view model. The Moshi and repository instances may still be shared
   * between calls when their providers are scoped.
   */
  @Override
  public PPTIEarningViewModel get() {
    return new PPTIEarningViewModel(
        argsProvider.get(),
        moshiProvider.get(),
        campusRepositoryProvider.get(),
        goalRepositoryProvider.get(),
        userRepositoryProvider.get(),
        tiRepositoryProvider.get(),
        tiManagerProvider.get(),
        autoEarningRepositoryProvider.get());
  }

  /**
   * Static form of the constructor; the eight parameters keep the same order.
   */
  public static PPTIEarningViewModel_Factory create(
      Provider<Bundle> argsProvider,
      Provider<Moshi> moshiProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<GoalRepository> goalRepositoryProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<TIManager> tiManagerProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider) {
    return new PPTIEarningViewModel_Factory(
        argsProvider,
        moshiProvider,
        campusRepositoryProvider,
        goalRepositoryProvider,
        userRepositoryProvider,
        tiRepositoryProvider,
        tiManagerProvider,
        autoEarningRepositoryProvider);
  }
}
