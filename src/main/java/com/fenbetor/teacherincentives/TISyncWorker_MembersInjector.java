/*
 * Fills in six dependencies of an already constructed TISyncWorker, from an earning server service
 * and several repositories to an error tracker. create() stores one Provider for each dependency.
 * injectMembers then resolves every provider once and writes each result straight into the
 * matching worker field through the static inject methods. Because the fields are assigned
 * directly, those TISyncWorker fields cannot be private, and the worker sees these dependencies
 * only after injectMembers has run on it.
 */
package com.fenbetor.teacherincentives;

import com.fenbetor.fenbetor.earning.EarningServerService;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.earning.campus.CampusRepository;
import com.fenbetor.fenbetor.earning.goal.GoalRepository;
import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TISyncWorker_MembersInjector implements MembersInjector<TISyncWorker> {
  /**
   * Provider for the earning server service; the worker field it feeds is named earningRoutes, so
   * the two names differ.
   */
  private final Provider<EarningServerService> earningRoutesProvider;

  private final Provider<CampusRepository> campusRepositoryProvider;

  private final Provider<GoalRepository> goalRepositoryProvider;

  private final Provider<AutoEarningRepository> autoEarningRepositoryProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public TISyncWorker_MembersInjector(
      Provider<EarningServerService> earningRoutesProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<GoalRepository> goalRepositoryProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.earningRoutesProvider = earningRoutesProvider;
    this.campusRepositoryProvider = campusRepositoryProvider;
    this.goalRepositoryProvider = goalRepositoryProvider;
    this.autoEarningRepositoryProvider = autoEarningRepositoryProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  public static MembersInjector<TISyncWorker> create(
      Provider<EarningServerService> earningRoutesProvider,
      Provider<CampusRepository> campusRepositoryProvider,
      Provider<GoalRepository> goalRepositoryProvider,
      Provider<AutoEarningRepository> autoEarningRepositoryProvider,
      Provider<TIRepository> tiRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new TISyncWorker_MembersInjector(
        earningRoutesProvider,
        campusRepositoryProvider,
        goalRepositoryProvider,
        autoEarningRepositoryProvider,
        tiRepositoryProvider,
        errorTrackerProvider);
  }

  /**
   * Each call resolves all six providers again in field order, so two injected workers share
   * objects only if the bindings return shared ones. If one provider throws, the fields injected
   * before it stay set and the later ones are left untouched.
   */
  @Override
  public void injectMembers(TISyncWorker instance) {
    injectEarningRoutes(instance, earningRoutesProvider.get());
    injectCampusRepository(instance, campusRepositoryProvider.get());
    injectGoalRepository(instance, goalRepositoryProvider.get());
    injectAutoEarningRepository(instance, autoEarningRepositoryProvider.get());
    injectTiRepository(instance, tiRepositoryProvider.get());
    injectErrorTracker(instance, errorTrackerProvider.get());
  }

  /**
   * The static inject methods let one field be set without going through the providers, for
   * example when a caller already holds the dependency. They only assign and do no null check.
   */
  public static void injectEarningRoutes(
      TISyncWorker instance, EarningServerService earningRoutes) {
    instance.earningRoutes = earningRoutes;
  }

  public static void injectCampusRepository(
      TISyncWorker instance, CampusRepository campusRepository) {
    instance.campusRepository = campusRepository;
  }

  public static void injectGoalRepository(TISyncWorker instance, GoalRepository goalRepository) {
    instance.goalRepository = goalRepository;
  }

  public static void injectAutoEarningRepository(
      TISyncWorker instance, AutoEarningRepository autoEarningRepository) {
    instance.autoEarningRepository = autoEarningRepository;
  }

  public static void injectTiRepository(TISyncWorker instance, TIRepository tiRepository) {
    instance.tiRepository = tiRepository;
  }

  public static void injectErrorTracker(TISyncWorker instance, ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }
}
