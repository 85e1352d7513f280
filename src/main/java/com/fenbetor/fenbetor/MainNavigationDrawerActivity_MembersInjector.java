/*
 * Fills the dependency fields of a MainNavigationDrawerActivity from seventeen Dagger providers.
 * The providers are handed over once, through the constructor or the static create method, and
 * kept in final fields without being read. Each injectMembers call then asks every provider for a
 * value and passes it to the matching static inject method, which assigns one field on the
 * activity. Because get() runs again on every call, whether two activities receive the same object
 * depends on how each provider is scoped, not on this class.
 */
package com.fenbetor.fenbetor;

import android.content.SharedPreferences;

import com.fenbetor.lib.features.drive.services.DMSessionService;
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager;
import com.fenbetor.fenbetor.bizcards.BusinessCardInterface;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.earning.campus.CampusManager;
import com.fenbetor.fenbetor.earning.goal.GoalManager;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader;
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;
import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService;
import com.fenbetor.user.clientopened.ClientOpenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injection fits an object built elsewhere: the activity already exists when it reaches this
 * class, which only sets its fields and never constructs it.
 */
public final class MainNavigationDrawerActivity_MembersInjector implements MembersInjector<MainNavigationDrawerActivity> {
    /**
     * Providers are stored rather than their values, so creating the injector builds no
     * dependencies; each provider is first read when injectMembers runs.
     */
    private final Provider<DMSessionService> dmServiceProvider;
    private final Provider<ErrorTracker> errorTrackerProvider;
    private final Provider<GeoFenceService> geoFenceServiceProvider;
    private final Provider<SchoolLoader> schoolLoaderProvider;
    private final Provider<PurchaseLoader> purchaseLoaderProvider;
    private final Provider<BusinessCardInterface> bizCardServiceProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<ReviewPromptManager> reviewPromptManagerProvider;
    private final Provider<DebugInterface> debugProvider;
    private final Provider<GoalManager> goalManagerProvider;
    private final Provider<CampusManager> campusManagerProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Store> storeProvider;
    private final Provider<ApplicationTracker> applicationTrackerProvider;
    private final Provider<ClientOpenManager> clientOpenedManagerProvider;
    private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;
    private final Provider<OBRepository> obRepositoryProvider;

    /**
     * Every argument is stored as given with no null check, so a null provider goes unnoticed here
     * and fails with a NullPointerException only when injectMembers calls get() on it.
     */
    public MainNavigationDrawerActivity_MembersInjector(Provider<DMSessionService> dmServiceProvider, Provider<ErrorTracker> errorTrackerProvider, Provider<GeoFenceService> geoFenceServiceProvider, Provider<SchoolLoader> schoolLoaderProvider, Provider<PurchaseLoader> purchaseLoaderProvider, Provider<BusinessCardInterface> bizCardServiceProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ReviewPromptManager> reviewPromptManagerProvider, Provider<DebugInterface> debugProvider, Provider<GoalManager> goalManagerProvider, Provider<CampusManager> campusManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<Store> storeProvider, Provider<ApplicationTracker> applicationTrackerProvider, Provider<ClientOpenManager> clientOpenedManagerProvider, Provider<TokenRepositoryInterface> tokenRepositoryProvider, Provider<OBRepository> obRepositoryProvider) {
        this.dmServiceProvider = dmServiceProvider;
        this.errorTrackerProvider = errorTrackerProvider;
        this.geoFenceServiceProvider = geoFenceServiceProvider;
        this.schoolLoaderProvider = schoolLoaderProvider;
        this.purchaseLoaderProvider = purchaseLoaderProvider;
        this.bizCardServiceProvider = bizCardServiceProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.reviewPromptManagerProvider = reviewPromptManagerProvider;
        this.debugProvider = debugProvider;
        this.goalManagerProvider = goalManagerProvider;
        this.campusManagerProvider = campusManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.storeProvider = storeProvider;
        this.applicationTrackerProvider = applicationTrackerProvider;
        this.clientOpenedManagerProvider = clientOpenedManagerProvider;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.obRepositoryProvider = obRepositoryProvider;
    }

    /**
     * Equivalent to calling the constructor, passing all seventeen providers through in the same
     * order; it adds no caching, so each call returns a separate injector.
     */
    public static MembersInjector<MainNavigationDrawerActivity> create(Provider<DMSessionService> dmServiceProvider, Provider<ErrorTracker> errorTrackerProvider, Provider<GeoFenceService> geoFenceServiceProvider, Provider<SchoolLoader> schoolLoaderProvider, Provider<PurchaseLoader> purchaseLoaderProvider, Provider<BusinessCardInterface> bizCardServiceProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ReviewPromptManager> reviewPromptManagerProvider, Provider<DebugInterface> debugProvider, Provider<GoalManager> goalManagerProvider, Provider<CampusManager> campusManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<Store> storeProvider, Provider<ApplicationTracker> applicationTrackerProvider, Provider<ClientOpenManager> clientOpenedManagerProvider, Provider<TokenRepositoryInterface> tokenRepositoryProvider, Provider<OBRepository> obRepositoryProvider) {
        return new MainNavigationDrawerActivity_MembersInjector(dmServiceProvider, errorTrackerProvider, geoFenceServiceProvider, schoolLoaderProvider, purchaseLoaderProvider, bizCardServiceProvider, sharedPreferencesProvider, reviewPromptManagerProvider, debugProvider, goalManagerProvider, campusManagerProvider, userRepositoryProvider, storeProvider, applicationTrackerProvider, clientOpenedManagerProvider, tokenRepositoryProvider, obRepositoryProvider);
    }

    @Override
    public void injectMembers(MainNavigationDrawerActivity instance) {
        // Fields are set one at a time in this order. If a provider's get() throws, the fields
        // after it stay unset. For example, a failure in storeProvider leaves applicationTracker,
        // clientOpenedManager, tokenRepository and obRepository as they were. Calling
        // injectMembers twice replaces every field, with new objects wherever a provider is
        // unscoped.
        injectDmService(instance, dmServiceProvider.get());
        injectErrorTracker(instance, errorTrackerProvider.get());
        injectGeoFenceService(instance, geoFenceServiceProvider.get());
        injectSchoolLoader(instance, schoolLoaderProvider.get());
        injectPurchaseLoader(instance, purchaseLoaderProvider.get());
        injectBizCardService(instance, bizCardServiceProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectReviewPromptManager(instance, reviewPromptManagerProvider.get());
        injectDebug(instance, debugProvider.get());
        injectGoalManager(instance, goalManagerProvider.get());
        injectCampusManager(instance, campusManagerProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
        injectStore(instance, storeProvider.get());
        injectApplicationTracker(instance, applicationTrackerProvider.get());
        injectClientOpenedManager(instance, clientOpenedManagerProvider.get());
        injectTokenRepository(instance, tokenRepositoryProvider.get());
        injectObRepository(instance, obRepositoryProvider.get());
    }

    /**
     * A direct write with no null check, so passing null clears the field. The activity's field
     * must not be private, because this class assigns it from outside the activity within the same
     * package.
     */
    public static void injectDmService(MainNavigationDrawerActivity instance, DMSessionService dmService) {
        instance.dmService = dmService;
    }

    public static void injectErrorTracker(MainNavigationDrawerActivity instance, ErrorTracker errorTracker) {
        instance.errorTracker = errorTracker;
    }

    public static void injectGeoFenceService(MainNavigationDrawerActivity instance, GeoFenceService geoFenceService) {
        instance.geoFenceService = geoFenceService;
    }

    public static void injectSchoolLoader(MainNavigationDrawerActivity instance, SchoolLoader schoolLoader) {
        instance.schoolLoader = schoolLoader;
    }

    public static void injectPurchaseLoader(MainNavigationDrawerActivity instance, PurchaseLoader purchaseLoader) {
        instance.purchaseLoader = purchaseLoader;
    }

    public static void injectBizCardService(MainNavigationDrawerActivity instance, BusinessCardInterface bizCardService) {
        instance.bizCardService = bizCardService;
    }

    /**
     * Whichever SharedPreferences object the provider yields is stored as is; the choice of
     * preferences file is made where that provider is bound.
     */
    public static void injectSharedPreferences(MainNavigationDrawerActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectReviewPromptManager(MainNavigationDrawerActivity instance, ReviewPromptManager reviewPromptManager) {
        instance.reviewPromptManager = reviewPromptManager;
    }

    public static void injectDebug(MainNavigationDrawerActivity instance, DebugInterface debug) {
        instance.debug = debug;
    }

    public static void injectGoalManager(MainNavigationDrawerActivity instance, GoalManager goalManager) {
        instance.goalManager = goalManager;
    }

    public static void injectCampusManager(MainNavigationDrawerActivity instance, CampusManager campusManager) {
        instance.campusManager = campusManager;
    }

    /**
     * The parameter type is the concrete UserRepository class, while the token dependency below
     * uses TokenRepositoryInterface. Any binding for this field must therefore supply that exact
     * class.
     */
    public static void injectUserRepository(MainNavigationDrawerActivity instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectStore(MainNavigationDrawerActivity instance, Store store) {
        instance.store = store;
    }

    public static void injectApplicationTracker(MainNavigationDrawerActivity instance, ApplicationTracker applicationTracker) {
        instance.applicationTracker = applicationTracker;
    }

    public static void injectClientOpenedManager(MainNavigationDrawerActivity instance, ClientOpenManager clientOpenedManager) {
        instance.clientOpenedManager = clientOpenedManager;
    }

    public static void injectTokenRepository(MainNavigationDrawerActivity instance, TokenRepositoryInterface tokenRepository) {
        instance.tokenRepository = tokenRepository;
    }

    /**
     * This is the last field injectMembers sets. Activity code can rely on obRepository being
     * present only if every earlier provider returned without throwing.
     */
    public static void injectObRepository(MainNavigationDrawerActivity instance, OBRepository obRepository) {
        instance.obRepository = obRepository;
    }
}
