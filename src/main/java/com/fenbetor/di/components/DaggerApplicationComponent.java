/*
 * Builds the app's whole object graph and hands it out, with the Builder collecting module
 * instances and the private constructor wiring every binding in two passes, initialize then
 * initialize2. After construction, getter methods return objects and inject methods fill the
 * fields of Android classes such as the application, services, receivers, workers and view models.
 * A binding wrapped in DoubleCheck is created on its first get() and then shared for the life of
 * this component, while a field holding a bare _Factory builds a new object on every get(). Each
 * create call captures the current value of the provider fields passed to it, so a field must be
 * assigned before any later line reads it. Activity, fragment and view-model subcomponents are
 * inner classes: they read these same fields and add only their own per-activity, per-fragment or
 * per-arguments bindings.
 */
package com.fenbetor.di.components;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.facebook.login.LoginFragment;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.fenbetor.contacts.AndroidContactsBridge_Factory;
import com.fenbetor.date.AndroidClockDriver_Factory;
import com.fenbetor.di.modules.ActivityModule;
import com.fenbetor.di.modules.ActivityModule_ProvideActivityFactory;
import com.fenbetor.di.modules.ActivityModule_ProvideFragmentActivityFactory;
import com.fenbetor.di.modules.ApplicationModule;
import com.fenbetor.di.modules.ApplicationModule_ProvideApplicationFactory;
import com.fenbetor.di.modules.BoundServiceModule;
import com.fenbetor.di.modules.BoundServiceModule_ProvidesAutoEarningServiceHelperFactory;
import com.fenbetor.di.modules.BoundServiceModule_ProvidesCampusServiceHelperFactory;
import com.fenbetor.di.modules.BoundServiceModule_ProvidesGoalServiceHelperFactory;
import com.fenbetor.di.modules.ContainerModule;
import com.fenbetor.di.modules.ContainerModule_ProvidesActivityTrackerFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesContainerFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesDMServiceFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesDMSessionServiceFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesFeatureServiceFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesGpsTrackerFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesHttpManagerFactory;
import com.fenbetor.di.modules.ContainerModule_ProvidesLobServiceFactory;
import com.fenbetor.di.modules.DatabaseModule;
import com.fenbetor.di.modules.DatabaseModule_ProvideDiskDatabaseFactory;
import com.fenbetor.di.modules.DatabaseModule_ProvideMemoryDatabaseFactory;
import com.fenbetor.di.modules.EarningProvidesModule;
import com.fenbetor.di.modules.FCMHandlerModule;
import com.fenbetor.di.modules.FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory;
import com.fenbetor.di.modules.FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory;
import com.fenbetor.di.modules.FCMHandlerModule_ProvideCompanyUpdateSerializerFactory;
import com.fenbetor.di.modules.FCMHandlerModule_ProvideNavigateSerializerFactory;
import com.fenbetor.di.modules.FCMHandlerModule_ProvideNavigationHandlerFactory;
import com.fenbetor.di.modules.FirebaseModule;
import com.fenbetor.di.modules.FirebaseModule_ProvideCloudFunctionManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideFirebaseAuthFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideFirebaseAuthManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideFirebaseManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideFirebaseMessagingFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideFirestoreManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvidePhotoManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideRealTimeDBManagerFactory;
import com.fenbetor.di.modules.FirebaseModule_ProvideStorageManagerFactory;
import com.fenbetor.di.modules.FragmentModule;
import com.fenbetor.di.modules.MoshiModule;
import com.fenbetor.di.modules.MoshiModule_ProvideDateTimeAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideDurationAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideFailedReasonAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideGpsPointAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideLocalDateAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideLocalTimeAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideMoshiFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideSchoolFenceAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideSessionTypeAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideTIClassRoomAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideTIIncentiveProgressAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideZoneIdAdapterFactory;
import com.fenbetor.di.modules.MoshiModule_ProvideZonedDateTimeAdapterFactory;
import com.fenbetor.di.modules.RouterModule;
import com.fenbetor.di.modules.RouterModule_ProvideAnalyticsRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideEarningRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideFirebaseRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideGiftsRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideGsonConverterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideGsonRouteBuilderFactory;
import com.fenbetor.di.modules.RouterModule_ProvideMoshiBuilderFactory;
import com.fenbetor.di.modules.RouterModule_ProvideMoshiConverterFactory;
import com.fenbetor.di.modules.RouterModule_ProvidePhoneLoginRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideProdEndpointFactory;
import com.fenbetor.di.modules.RouterModule_ProvideRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideRxRouterFactory;
import com.fenbetor.di.modules.RouterModule_ProvideSchoolsRouterFactory;
import com.fenbetor.di.modules.SystemModule;
import com.fenbetor.di.modules.SystemModule_ProvideGsonFactory;
import com.fenbetor.di.modules.SystemModule_ProvideSharedPreferencesFactory;
import com.fenbetor.di.modules.ViewModelArgsModule;
import com.fenbetor.di.modules.ViewModelArgsModule_ProvideArgsFactory;
import com.fenbetor.fcm.FCMHandlerManager;
import com.fenbetor.fcm.FCMManager;
import com.fenbetor.fcm.FCMNotificationService;
import com.fenbetor.fcm.FCMNotificationService_MembersInjector;
import com.fenbetor.fcm.FCMProvider;
import com.fenbetor.fcm.handlers.FCMActionHandler;
import com.fenbetor.fcm.handlers.FCMMessageHandler;
import com.fenbetor.fcm.handlers.impl.FCMCompanyUpdateHandler;
import com.fenbetor.fcm.handlers.impl.FCMCompanyUpdateHandler_Factory;
import com.fenbetor.fcm.handlers.impl.FCMNavigationHandler;
import com.fenbetor.fcm.handlers.impl.FCMNavigationHandler_Factory;
import com.fenbetor.fcm.impl.PPFCMHandlerManager_Factory;
import com.fenbetor.fcm.impl.PPFCMManager_Factory;
import com.fenbetor.fcm.impl.PPFCMProvider_Factory;
import com.fenbetor.features.FeatureManager;
import com.fenbetor.features.impl.PPFeatureManager_Factory;
import com.fenbetor.firebase.CloudFunctionManager;
import com.fenbetor.firebase.FirebaseAuthManager;
import com.fenbetor.firebase.FirebaseManager;
import com.fenbetor.firebase.FirebasePhotoManager;
import com.fenbetor.firebase.FirebaseRemoteConfigManager;
import com.fenbetor.firebase.FirebaseRouter;
import com.fenbetor.firebase.FirestoreManager;
import com.fenbetor.firebase.RealTimeDBManager;
import com.fenbetor.firebase.StorageManager;
import com.fenbetor.firebase.impl.PPCloudFunctionManager_Factory;
import com.fenbetor.firebase.impl.PPFirebaseAuthManager_Factory;
import com.fenbetor.firebase.impl.PPFirebaseManager_Factory;
import com.fenbetor.firebase.impl.PPFirebasePhotoManager_Factory;
import com.fenbetor.firebase.impl.PPFirebaseRemoteConfigManager_Factory;
import com.fenbetor.firebase.impl.PPFirestoreManager_Factory;
import com.fenbetor.firebase.impl.PPRealTimeDBManager_Factory;
import com.fenbetor.firebase.impl.PPStorageManager_Factory;
import com.fenbetor.kinject.Container;
import com.fenbetor.leaderboard.LBFriendsFragment;
import com.fenbetor.leaderboard.LBFriendsFragment_MembersInjector;
import com.fenbetor.leaderboard.LBUserViewHolder;
import com.fenbetor.leaderboard.LBUserViewHolder_MembersInjector;
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge;
import com.fenbetor.lib.features.drive.services.DMService;
import com.fenbetor.lib.features.drive.services.DMSessionService;
import com.fenbetor.lib.features.lobby.services.LOBService;
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider;
import com.fenbetor.lib.system.activity.ActivityTracker;
import com.fenbetor.lib.system.features.FeatureService;
import com.fenbetor.lib.system.gps.GpsPermissionTracker;
import com.fenbetor.lib.system.gps.GpsTracker;
import com.fenbetor.lib.system.http.HttpManager;
import com.fenbetor.lib.system.navigation.RoutingMap;
import com.fenbetor.lib.system.platform.PlatformInfo;
import com.fenbetor.lib.system.user.UserInfo;
import com.fenbetor.lib.temporal.ClockDriver;
import com.fenbetor.navigation.NavigationHelper;
import com.fenbetor.navigation.NavigationHelper_Factory;
import com.fenbetor.navigation.SystemRoutingMap_Factory;
import com.fenbetor.platform.AndroidPlatformInfo_Factory;
import com.fenbetor.fenbetor.MainNavigationDrawerActivity;
import com.fenbetor.fenbetor.MainNavigationDrawerActivity_MembersInjector;
import com.fenbetor.fenbetor.achievements.controllers.AchievementActionAlertFragment;
import com.fenbetor.fenbetor.achievements.controllers.AchievementActionAlertFragment_MembersInjector;
import com.fenbetor.fenbetor.achievements.controllers.AchievementAlertFragment;
import com.fenbetor.fenbetor.achievements.controllers.AchievementAlertFragment_MembersInjector;
import com.fenbetor.fenbetor.achievements.controllers.AchievementBofAAlertFragment;
import com.fenbetor.fenbetor.achievements.controllers.AchievementBofAAlertFragment_MembersInjector;
import com.fenbetor.fenbetor.achievements.controllers.AchievementsFragment;
import com.fenbetor.fenbetor.achievements.controllers.AchievementsFragment_MembersInjector;
import com.fenbetor.fenbetor.analytic.event.AnalyticEventManager;
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager;
import com.fenbetor.fenbetor.analytic.event.reviewprompt.impl.PPReviewPromptManager_Factory;
import com.fenbetor.fenbetor.analytics.GiftPageAnalyticsInterface;
import com.fenbetor.fenbetor.analytics.GiftPageAnalytics_Factory;
import com.fenbetor.fenbetor.bizcards.BizCardFragment;
import com.fenbetor.fenbetor.bizcards.BizCardsListViewModel;
import com.fenbetor.fenbetor.bizcards.BizCardsListViewModel_Factory;
import com.fenbetor.fenbetor.bizcards.BusinessCardInterface;
import com.fenbetor.fenbetor.bizcards.BusinessCardService_Factory;
import com.fenbetor.fenbetor.clock.SecureClock;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.data.Store_Factory;
import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.debug.DebugFragment;
import com.fenbetor.fenbetor.debug.DebugFragment_MembersInjector;
import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.debug.PPDebug_Factory;
import com.fenbetor.fenbetor.deeplinking.BranchIODeepLinkingService_Factory;
import com.fenbetor.fenbetor.deeplinking.DeepLinkingService;
import com.fenbetor.fenbetor.destinations.DestinationInterface;
import com.fenbetor.fenbetor.destinations.DestinationService_Factory;
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog;
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog_MembersInjector;
import com.fenbetor.fenbetor.earning.AndroidLibCampusTracker_Factory;
import com.fenbetor.fenbetor.earning.CampusTracker;
import com.fenbetor.fenbetor.earning.EarningFragment;
import com.fenbetor.fenbetor.earning.EarningFragment_MembersInjector;
import com.fenbetor.fenbetor.earning.EarningNotificationManager;
import com.fenbetor.fenbetor.earning.EarningServerService;
import com.fenbetor.fenbetor.earning.GeofenceManager;
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmManager;
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmReceiver;
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmReceiver_MembersInjector;
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager;
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository;
import com.fenbetor.fenbetor.earning.auto.AutoEarningService;
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningAlarmManager_Factory;
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningManager_Factory;
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningRepository_Factory;
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningService;
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningService_MembersInjector;
import com.fenbetor.fenbetor.earning.campus.CampusManager;
import com.fenbetor.fenbetor.earning.campus.CampusRepository;
import com.fenbetor.fenbetor.earning.campus.CampusService;
import com.fenbetor.fenbetor.earning.campus.impl.DBCampusRepository_Factory;
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusManager_Factory;
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusService;
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusService_MembersInjector;
import com.fenbetor.fenbetor.earning.campus.viewmodels.CampusViewModel;
import com.fenbetor.fenbetor.earning.campus.viewmodels.impl.PPCampusViewModel_Factory;
import com.fenbetor.fenbetor.earning.drive.DMDashboardFragment;
import com.fenbetor.fenbetor.earning.drive.DMHostFragment;
import com.fenbetor.fenbetor.earning.drive.DMHostFragment_MembersInjector;
import com.fenbetor.fenbetor.earning.drive.DMListFragment;
import com.fenbetor.fenbetor.earning.drive.DMListFragment_MembersInjector;
import com.fenbetor.fenbetor.earning.drive.PPDrivingNotificationService;
import com.fenbetor.fenbetor.earning.drive.PPDrivingNotificationService_MembersInjector;
import com.fenbetor.fenbetor.earning.goal.CoachMarkFragment;
import com.fenbetor.fenbetor.earning.goal.GoalManager;
import com.fenbetor.fenbetor.earning.goal.GoalRepository;
import com.fenbetor.fenbetor.earning.goal.GoalService;
import com.fenbetor.fenbetor.earning.goal.impl.DBGoalRepository_Factory;
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalManager_Factory;
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalService;
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalService_MembersInjector;
import com.fenbetor.fenbetor.earning.goal.viewmodels.GoalViewModel;
import com.fenbetor.fenbetor.earning.goal.viewmodels.impl.PPGoalViewModel_Factory;
import com.fenbetor.fenbetor.earning.impl.GeofenceCampusTracker_Factory;
import com.fenbetor.fenbetor.earning.impl.PPEarningNotificationManager_Factory;
import com.fenbetor.fenbetor.earning.impl.PPGeofenceManager_Factory;
import com.fenbetor.fenbetor.earning.providers.CampusProvider_Factory;
import com.fenbetor.fenbetor.earning.providers.GoalProvider_Factory;
import com.fenbetor.fenbetor.earning.viewmodels.EarningSessionViewModel;
import com.fenbetor.fenbetor.earning.viewmodels.impl.PPEarningSessionViewModel_Factory;
import com.fenbetor.fenbetor.error.BugsnagErrorTracker_Factory;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.favorites.FavoritesInterFace;
import com.fenbetor.fenbetor.favorites.Favorites_Factory;
import com.fenbetor.fenbetor.freePoints.ContactBookFragment;
import com.fenbetor.fenbetor.freePoints.ContactBookFragment_MembersInjector;
import com.fenbetor.fenbetor.freePoints.ContactRepository;
import com.fenbetor.fenbetor.freePoints.ContactRepositoryInterface;
import com.fenbetor.fenbetor.freePoints.ContactRepository_Factory;
import com.fenbetor.fenbetor.freePoints.ContactsServerServiceInterface;
import com.fenbetor.fenbetor.freePoints.ContactsServerService_Factory;
import com.fenbetor.fenbetor.freePoints.ContactsViewModelInterface;
import com.fenbetor.fenbetor.freePoints.ContactsViewModel_Factory;
import com.fenbetor.fenbetor.freePoints.FreePointsFragment;
import com.fenbetor.fenbetor.freePoints.FreePointsFragment_MembersInjector;
import com.fenbetor.fenbetor.gifts.WebFragment;
import com.fenbetor.fenbetor.gifts.WebFragment_MembersInjector;
import com.fenbetor.fenbetor.gifts.controllers.NearByMapFragment;
import com.fenbetor.fenbetor.gifts.controllers.NearbyFragment;
import com.fenbetor.fenbetor.gifts.controllers.StoreProfileFragment;
import com.fenbetor.fenbetor.gifts.controllers.StoreProfileFragment_MembersInjector;
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface;
import com.fenbetor.fenbetor.gifts.coupons.CouponRepository_Factory;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader_Factory;
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.impl.CategoryRepository_Factory;
import com.fenbetor.fenbetor.gifts.repositories.impl.CompanyRepository_Factory;
import com.fenbetor.fenbetor.gifts.repositories.impl.PurchaseRepository_Factory;
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessFragment;
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.RequestBusinessViewModelInterface;
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.impl.RequestBusinessViewModel_Factory;
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface;
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface;
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModel_Factory;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryCompanyViewModel;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryCompanyViewModel_MembersInjector;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryViewModel;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryViewModel_MembersInjector;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CompanyProfileViewModel;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CompanyProfileViewModel_MembersInjector;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CouponViewModel;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CouponViewModel_MembersInjector;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CurrentCouponViewModel;
import com.fenbetor.fenbetor.gifts.viewModels.impl.CurrentCouponViewModel_MembersInjector;
import com.fenbetor.fenbetor.gifts.viewModels.impl.GiftsViewModel_Factory;
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment;
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment_MembersInjector;
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListSchoolAdapter_Factory_Factory;
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListUserAdapter_Factory_Factory;
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.AllSchoolsLeaderboardLoader_Factory;
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.AllUsersLeaderboardLoader_Factory;
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.LeaderboardLoader;
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.MySchoolLeaderboardLoader_Factory;
import com.fenbetor.fenbetor.loaders.impl.PPGiftLoader;
import com.fenbetor.fenbetor.loaders.impl.PPGiftLoader_Factory;
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader;
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader_Factory;
import com.fenbetor.fenbetor.lock.LockReceiver;
import com.fenbetor.fenbetor.lock.LockReceiver_MembersInjector;
import com.fenbetor.fenbetor.lock.LockTracker;
import com.fenbetor.fenbetor.lock.UserInteractionTracker;
import com.fenbetor.fenbetor.lock.impl.PPLockTracker_Factory;
import com.fenbetor.fenbetor.lock.impl.PPUserInteractionTracker_Factory;
import com.fenbetor.fenbetor.login.LogoutViewModel;
import com.fenbetor.fenbetor.login.PPLogoutViewModel_Factory;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.login.repositories.impl.TokenRepository_Factory;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository;
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository_Factory;
import com.fenbetor.fenbetor.login.server.HttpPhoneLoginServerService_Factory;
import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes;
import com.fenbetor.fenbetor.login.server.PhoneLoginServerService;
import com.fenbetor.fenbetor.navigation.NavigationActivity;
import com.fenbetor.fenbetor.navigation.NavigationRouter;
import com.fenbetor.fenbetor.navigation.impl.PPNavigationRouter_Factory;
import com.fenbetor.fenbetor.notifications.controllers.NotificationActivity;
import com.fenbetor.fenbetor.notifications.controllers.NotificationActivity_MembersInjector;
import com.fenbetor.fenbetor.notifications.controllers.NotificationFragment;
import com.fenbetor.fenbetor.notifications.controllers.NotificationFragment_MembersInjector;
import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler;
import com.fenbetor.fenbetor.notifications.services.NotificationPermissionsService;
import com.fenbetor.fenbetor.notifications.services.NotificationPermissionsService_MembersInjector;
import com.fenbetor.fenbetor.notifications.services.PushNotificationListenerService;
import com.fenbetor.fenbetor.notifications.services.PushNotificationListenerService_MembersInjector;
import com.fenbetor.fenbetor.notifications.services.TokenRegistrationService;
import com.fenbetor.fenbetor.notifications.services.TokenRegistrationService_MembersInjector;
import com.fenbetor.fenbetor.notifications.services.handlers.CompanyUpdateHandler;
import com.fenbetor.fenbetor.notifications.services.handlers.MessageHandler;
import com.fenbetor.fenbetor.notifications.services.handlers.MessageHandler_Factory;
import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository;
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBRepository_Factory;
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBViewRepository_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.OBClassInviteCodeVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBContinueTeacherVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBIntroVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBLocationPermissionVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBNameEmailVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBPhoneVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBSmsCodeVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBSuggestSchoolVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBTeacherStudentVM;
import com.fenbetor.fenbetor.onboarding.viewModels.OBTutorialsVM;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBClassInviteCodeVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBContinueTeacherVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBIntroVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBLocationPermissionVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBNameEmailVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBPhoneVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSchoolPickerVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSchoolVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSmsCodeVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSuggestSchoolVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBTeacherStudentVM_Factory;
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBTutorialsVM_Factory;
import com.fenbetor.fenbetor.root.services.RootCheckService;
import com.fenbetor.fenbetor.root.services.RootCheckService_MembersInjector;
import com.fenbetor.fenbetor.search.SearchFragment;
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepositoryInterface;
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepository_Factory;
import com.fenbetor.fenbetor.search.viewModel.PPSearchResultsViewModel_Factory;
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel;
import com.fenbetor.fenbetor.services.NotificationSettingsHelper;
import com.fenbetor.fenbetor.services.ServiceBindingHelper;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.applicationTracker.impl.PPApplicationTracker_Factory;
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService;
import com.fenbetor.fenbetor.services.geoFence.GeoFenceTransitionsJobIntentService;
import com.fenbetor.fenbetor.services.geoFence.GeoFenceTransitionsJobIntentService_MembersInjector;
import com.fenbetor.fenbetor.services.geoFence.impl.PPGeoFenceService_Factory;
import com.fenbetor.fenbetor.services.gps.AndroidGpsPermissionTracker_Factory;
import com.fenbetor.fenbetor.services.gps.GpsObservableFactory;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.fenbetor.services.gps.impl.PPGpsObservableFactory_Factory;
import com.fenbetor.fenbetor.services.gps.impl.PPGpsService_Factory;
import com.fenbetor.fenbetor.services.server.PictureManager;
import com.fenbetor.fenbetor.services.server.RouterBuilder;
import com.fenbetor.fenbetor.services.server.RxServerService;
import com.fenbetor.fenbetor.services.server.ServerService;
import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes;
import com.fenbetor.fenbetor.settings.SettingsFragment;
import com.fenbetor.fenbetor.settings.SettingsFragment_MembersInjector;
import com.fenbetor.fenbetor.system.AppBootedReceiver;
import com.fenbetor.fenbetor.system.AppBootedReceiver_MembersInjector;
import com.fenbetor.fenbetor.system.FenbeTorApplication;
import com.fenbetor.fenbetor.system.FenbeTorApplication_MembersInjector;
import com.fenbetor.fenbetor.system.ViewModelFactory;
import com.fenbetor.fenbetor.topactivity.TopActivityManager;
import com.fenbetor.fenbetor.topactivity.impl.PPTopActivityManager_Factory;
import com.fenbetor.fenbetor.version.VersionManager;
import com.fenbetor.fenbetor.version.impl.PPVersionManager_Factory;
import com.fenbetor.schools.ListSchoolRepository;
import com.fenbetor.schools.SchoolRepository;
import com.fenbetor.schools.UserSchoolRepository;
import com.fenbetor.schools.impl.DBListSchoolRepository_Factory;
import com.fenbetor.schools.impl.DBSchoolRepository_Factory;
import com.fenbetor.schools.impl.DBUserSchoolRepository_Factory;
import com.fenbetor.teacherincentives.TIManager;
import com.fenbetor.teacherincentives.TIRepository;
import com.fenbetor.teacherincentives.TISyncWorker;
import com.fenbetor.teacherincentives.TISyncWorker_MembersInjector;
import com.fenbetor.teacherincentives.impl.FBTIRepository_Factory;
import com.fenbetor.teacherincentives.impl.PPTIManager_Factory;
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIClassMembersViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIClassTabViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIEarningViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel;
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIBaseViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassMembersViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassScheduleViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassTabViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIEarningViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIIncentiveReceiptViewModel_Factory;
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIIncentiveViewModel_Factory;
import com.fenbetor.user.AndroidUserInfo_Factory;
import com.fenbetor.user.CropPhotoFragment;
import com.fenbetor.user.clientopened.ClientOpenManager;
import com.fenbetor.user.clientopened.impl.PPClientOpenManager_Factory;
import com.fenbetor.user.clientopened.workers.ClientOpenWorker;
import com.fenbetor.user.clientopened.workers.ClientOpenWorker_MembersInjector;
import com.fenbetor.version.VersionRepository;
import com.fenbetor.version.impl.FBVersionRepository_Factory;
import com.fenbetor.version.presenters.impl.PPVersionPresenter_Factory;
import com.squareup.moshi.Moshi;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.serialization.KSerializer;

import retrofit2.Converter;

/**
 * Obtained only through builder().build(), since the constructor is private. One instance holds
 * every application-wide binding, so two components built separately would each have their own
 * copies of every cached object.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Fields typed as a concrete _Factory hold unscoped factories, and each get() on them builds a
   * fresh object. Most are paired with a bind…Provider field that wraps the factory in
   * DoubleCheck, and consumers usually receive that wrapped one. A few, such as favoritesProvider
   * and purchaseRepositoryProvider, are also passed bare to other factories, and those consumers
   * get their own instance instead of the cached one.
   */
  private AndroidContactsBridge_Factory androidContactsBridgeProvider;

  private AndroidGpsPermissionTracker_Factory androidGpsPermissionTrackerProvider;

  private AndroidLibCampusTracker_Factory androidLibCampusTrackerProvider;

  private AndroidPlatformInfo_Factory androidPlatformInfoProvider;

  private AndroidUserInfo_Factory androidUserInfoProvider;

  /**
   * Filled in initialize2 with InstanceFactory over this component. Its get() returns the
   * component itself, so a dependent such as the photo manager can reach any accessor the
   * component exposes.
   */
  private Provider<ApplicationComponent> applicationComponentProvider;

  private Provider<ApplicationTracker> bindApplicationTrackerProvider;

  private Provider<AutoEarningAlarmManager> bindAutoEarningAlarmManagerProvider;

  private Provider<AutoEarningManager> bindAutoEarningManagerProvider;

  private Provider<AutoEarningRepository> bindAutoEarningRepositoryProvider;

  private Provider<BusinessCardInterface> bindBusinessCardManagerProvider;

  private Provider<CampusManager> bindCampusManagerProvider;

  private Provider<CampusRepository> bindCampusRepositoryProvider;

  private Provider<CampusTracker> bindCampusTrackerProvider;

  /**
   * Binding of the library-side CampusTracker type. It is built in initialize2 from the app-side
   * tracker in bindCampusTrackerProvider plus the user repository, and only the container receives
   * it.
   */
  private Provider<com.fenbetor.lib.system.campus.CampusTracker> bindCampusTrackerProvider2;

  private Provider<CategoryRepositoryInterface> bindCategoriesRepositoryProvider;

  private Provider<ClientOpenManager> bindClientOpenedManagerProvider;

  private Provider<ClockDriver> bindClockDriverProvider;

  private Provider<CompanyRepositoryInterface> bindCompanyRepositoryProvider;

  private Provider<ContactsServerServiceInterface> bindContactInviteRepositoryProvider;

  private Provider<ContactRepositoryInterface> bindContactRepositoryProvider;

  private Provider<ContactsBridge> bindContactsBridgeProvider;

  private Provider<CouponRepositoryInterface> bindCouponRepositoryProvider;

  private Provider<DebugInterface> bindDebugManagerProvider;

  private Provider<DeepLinkingService> bindDeepLinkingServiceProvider;

  private Provider<DestinationInterface> bindDestinationServiceProvider;

  private Provider<EarningNotificationManager> bindEarningNotificationManagerProvider;

  private Provider<ErrorTracker> bindErrorTrackerProvider;

  private Provider<FCMManager> bindFCMManagerProvider;

  private Provider<FavoritesInterFace> bindFavoritesRepositoryProvider;

  private Provider<FeatureManager> bindFeatureManagerProvider;

  private Provider<FirebaseRemoteConfigManager> bindFirebaseRemoteConfigManagerProvider;

  private Provider<GeoFenceService> bindGeoFenceManagerProvider;

  private Provider<GeofenceManager> bindGeofenceManagerProvider;

  private Provider<GiftPageAnalyticsInterface> bindGiftPageAnalyticsProvider;

  private Provider<GoalManager> bindGoalMangerProvider;

  private Provider<GoalRepository> bindGoalRepositoryProvider;

  private Provider<GpsService> bindGpsManagerProvider;

  private Provider<GpsObservableFactory> bindGpsObservableFactoryProvider;

  private Provider<GpsPermissionTracker> bindGpsPermissionTrackerProvider;

  private Provider<FCMHandlerManager> bindHandlerManagerProvider;

  private Provider<ListSchoolRepository> bindListSchoolRepositoryProvider;

  private Provider<LockTracker> bindLockTrackerProvider;

  private Provider<NavigationRouter> bindNavigationRouterProvider;

  private Provider<OBRepository> bindOBRepositoryProvider;

  private Provider<OBViewRepository> bindOBViewRepositoryProvider;

  private Provider<PhoneLoginServerService> bindPhoneLoginServerServiceProvider;

  private Provider<PlatformInfo> bindPlatformInfoProvider;

  private Provider<FCMProvider> bindProvider;

  private Provider<PurchaseRepositoryInterface> bindPurchaseRepositoryProvider;

  private Provider<RecentSearchRepositoryInterface> bindRecentSearchRepositoryProvider;

  private Provider<ReviewPromptManager> bindReviewPromptManagerProvider;

  private Provider<SchoolRepository> bindSchoolRepositoryProvider;

  private Provider<TIManager> bindTIManagerProvider;

  private Provider<TIRepository> bindTIRepositoryProvider;

  private Provider<TokenRepositoryInterface> bindTokenRepositoryProvider;

  private Provider<TopActivityManager> bindTopActivityManagerProvider;

  private Provider<UserInfo> bindUserInfoProvider;

  private Provider<UserInteractionTracker> bindUserInteractionTrackerProvider;

  private Provider<UserSchoolRepository> bindUserSchoolRepositoryProvider;

  private Provider<VersionManager> bindVersionManagerProvider;

  private Provider<VersionRepository> bindVersionRepositoryProvider;

  private BranchIODeepLinkingService_Factory branchIODeepLinkingServiceProvider;

  private BugsnagErrorTracker_Factory bugsnagErrorTrackerProvider;

  private BusinessCardService_Factory businessCardServiceProvider;

  private CampusProvider_Factory campusProvider;

  private CategoryRepository_Factory categoryRepositoryProvider;

  private CompanyRepository_Factory companyRepositoryProvider;

  private ContactRepository_Factory contactRepositoryProvider;

  private ContactsServerService_Factory contactsServerServiceProvider;

  private CouponRepository_Factory couponRepositoryProvider;

  private DBCampusRepository_Factory dBCampusRepositoryProvider;

  private DBGoalRepository_Factory dBGoalRepositoryProvider;

  private DBListSchoolRepository_Factory dBListSchoolRepositoryProvider;

  private DBSchoolRepository_Factory dBSchoolRepositoryProvider;

  private DBUserSchoolRepository_Factory dBUserSchoolRepositoryProvider;

  private FBTIRepository_Factory fBTIRepositoryProvider;

  private FBVersionRepository_Factory fBVersionRepositoryProvider;

  /**
   * A single cached handler that sits behind both the FCM message-handler set and the FCM
   * action-handler set, so both paths act on the same object.
   */
  private Provider<FCMCompanyUpdateHandler> fCMCompanyUpdateHandlerProvider;

  private Provider<FCMNavigationHandler> fCMNavigationHandlerProvider;

  private Favorites_Factory favoritesProvider;

  private GeofenceCampusTracker_Factory geofenceCampusTrackerProvider;

  private GiftPageAnalytics_Factory giftPageAnalyticsProvider;

  private GoalProvider_Factory goalProvider;

  private HttpPhoneLoginServerService_Factory httpPhoneLoginServerServiceProvider;

  /**
   * A map from the two payload type keys, "company_update" and "navigate", to their kotlinx
   * serializers. It is handed to the FCM provider, which receives the map keyed by these strings.
   */
  private Provider<Map<String, KSerializer<?>>> mapOfStringAndKSerializerOfProvider;

  /**
   * A cached MessageHandler shared by the push-notification handler map and by
   * NotificationFragment.
   */
  private Provider<MessageHandler> messageHandlerProvider;

  /**
   * Holds the twelve Moshi adapter providers. Its get() builds the set fresh, but only the cached
   * Moshi provider reads it, so in practice the adapters are created once.
   */
  private Provider<Set<Object>> moshiSetOfObjectProvider;

  private Provider<NavigationHelper> navigationHelperProvider;

  private PPApplicationTracker_Factory pPApplicationTrackerProvider;

  private PPAutoEarningAlarmManager_Factory pPAutoEarningAlarmManagerProvider;

  private PPAutoEarningManager_Factory pPAutoEarningManagerProvider;

  private PPAutoEarningRepository_Factory pPAutoEarningRepositoryProvider;

  private PPCampusManager_Factory pPCampusManagerProvider;

  private PPClientOpenManager_Factory pPClientOpenManagerProvider;

  private PPCloudFunctionManager_Factory pPCloudFunctionManagerProvider;

  private PPEarningNotificationManager_Factory pPEarningNotificationManagerProvider;

  private PPFCMHandlerManager_Factory pPFCMHandlerManagerProvider;

  private PPFCMManager_Factory pPFCMManagerProvider;

  private PPFCMProvider_Factory pPFCMProvider;

  private PPFeatureManager_Factory pPFeatureManagerProvider;

  private PPFirebaseAuthManager_Factory pPFirebaseAuthManagerProvider;

  private PPFirebaseManager_Factory pPFirebaseManagerProvider;

  private PPFirebasePhotoManager_Factory pPFirebasePhotoManagerProvider;

  private PPFirebaseRemoteConfigManager_Factory pPFirebaseRemoteConfigManagerProvider;

  private PPGeoFenceService_Factory pPGeoFenceServiceProvider;

  private PPGeofenceManager_Factory pPGeofenceManagerProvider;

  private Provider<PPGiftLoader> pPGiftLoaderProvider;

  private PPGoalManager_Factory pPGoalManagerProvider;

  private PPGpsObservableFactory_Factory pPGpsObservableFactoryProvider;

  private PPGpsService_Factory pPGpsServiceProvider;

  private PPLockTracker_Factory pPLockTrackerProvider;

  private PPNavigationRouter_Factory pPNavigationRouterProvider;

  private PPOBRepository_Factory pPOBRepositoryProvider;

  private PPReviewPromptManager_Factory pPReviewPromptManagerProvider;

  private PPTIManager_Factory pPTIManagerProvider;

  private PPTopActivityManager_Factory pPTopActivityManagerProvider;

  private PPUserInteractionTracker_Factory pPUserInteractionTrackerProvider;

  private PPVersionManager_Factory pPVersionManagerProvider;

  private PPVersionPresenter_Factory pPVersionPresenterProvider;

  private Provider<AnalyticsRoutes> provideAnalyticsRouterProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CloudFunctionManager> provideCloudFunctionManagerProvider;

  private FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory provideCompanyUpdateActionHandlerProvider;

  private FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory provideCompanyUpdateMessageHandlerProvider;

  private FCMHandlerModule_ProvideCompanyUpdateSerializerFactory provideCompanyUpdateSerializerProvider;

  private MoshiModule_ProvideDateTimeAdapterFactory provideDateTimeAdapterProvider;

  /**
   * The on-disk PPDatabase. It has the same Java type as provideMemoryDatabaseProvider, so which
   * database a consumer gets depends only on which of the two fields is passed to its factory.
   */
  private Provider<PPDatabase> provideDiskDatabaseProvider;

  private MoshiModule_ProvideDurationAdapterFactory provideDurationAdapterProvider;

  private Provider<EarningServerService> provideEarningRouterProvider;

  private MoshiModule_ProvideFailedReasonAdapterFactory provideFailedReasonAdapterProvider;

  private Provider<FirebaseAuthManager> provideFirebaseAuthManagerProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<FirebaseManager> provideFirebaseManagerProvider;

  private Provider<FirebaseMessaging> provideFirebaseMessagingProvider;

  private Provider<FirebaseRouter> provideFirebaseRouterProvider;

  private Provider<FirestoreManager> provideFirestoreManagerProvider;

  private Provider<GiftsRoutes> provideGiftsRouterProvider;

  private MoshiModule_ProvideGpsPointAdapterFactory provideGpsPointAdapterProvider;

  private Provider<Converter.Factory> provideGsonConverterProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * The Gson-based route builder, which feeds the Rx, general, gifts, earning, phone-login and
   * analytics routes. The Firebase and schools routes use the Moshi builder instead.
   */
  private Provider<RouterBuilder> provideGsonRouteBuilderProvider;

  private MoshiModule_ProvideLocalDateAdapterFactory provideLocalDateAdapterProvider;

  private MoshiModule_ProvideLocalTimeAdapterFactory provideLocalTimeAdapterProvider;

  /**
   * The in-memory PPDatabase. CouponRepository and CategoryRepository receive only this one, while
   * CompanyRepository, the gifts view model and the logout view model receive both.
   */
  private Provider<PPDatabase> provideMemoryDatabaseProvider;

  /**
   * The Moshi-based route builder. It takes the same application, error tracker and endpoint as
   * the Gson builder but uses the Moshi converter.
   */
  private Provider<RouterBuilder> provideMoshiBuilderProvider;

  private Provider<Converter.Factory> provideMoshiConverterProvider;

  private Provider<Moshi> provideMoshiProvider;

  private FCMHandlerModule_ProvideNavigateSerializerFactory provideNavigateSerializerProvider;

  private FCMHandlerModule_ProvideNavigationHandlerFactory provideNavigationHandlerProvider;

  private Provider<PhoneLoginRoutes> providePhoneLoginRouterProvider;

  private Provider<FirebasePhotoManager> providePhotoManagerProvider;

  /**
   * One cached endpoint string shared by both route builders, so the Gson and Moshi routes point
   * at the same base.
   */
  private Provider<String> provideProdEndpointProvider;

  private Provider<RealTimeDBManager> provideRealTimeDBManagerProvider;

  private Provider<ServerService> provideRouterProvider;

  private Provider<RxServerService> provideRxRouterProvider;

  private MoshiModule_ProvideSchoolFenceAdapterFactory provideSchoolFenceAdapterProvider;

  private Provider<SchoolRoutes> provideSchoolsRouterProvider;

  private MoshiModule_ProvideSessionTypeAdapterFactory provideSessionTypeAdapterProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<StorageManager> provideStorageManagerProvider;

  private MoshiModule_ProvideTIClassRoomAdapterFactory provideTIClassRoomAdapterProvider;

  private MoshiModule_ProvideTIIncentiveProgressAdapterFactory provideTIIncentiveProgressAdapterProvider;

  private MoshiModule_ProvideZoneIdAdapterFactory provideZoneIdAdapterProvider;

  private MoshiModule_ProvideZonedDateTimeAdapterFactory provideZonedDateTimeAdapterProvider;

  private Provider<ActivityTracker> providesActivityTrackerProvider;

  private Provider<ServiceBindingHelper<AutoEarningService>> providesAutoEarningServiceHelperProvider;

  private Provider<ServiceBindingHelper<CampusService>> providesCampusServiceHelperProvider;

  private Provider<Container> providesContainerProvider;

  private Provider<DMService> providesDMServiceProvider;

  private Provider<DMSessionService> providesDMSessionServiceProvider;

  private Provider<FeatureService> providesFeatureServiceProvider;

  private Provider<ServiceBindingHelper<GoalService>> providesGoalServiceHelperProvider;

  private Provider<GpsTracker> providesGpsTrackerProvider;

  private Provider<HttpManager> providesHttpManagerProvider;

  private Provider<LOBService> providesLobServiceProvider;

  private Provider<PurchaseLoader> purchaseLoaderProvider;

  private PurchaseRepository_Factory purchaseRepositoryProvider;

  private RecentSearchRepository_Factory recentSearchRepositoryProvider;

  private Provider<SchoolLoader> schoolLoaderProvider;

  /**
   * Holds exactly one entry, the company-update message handler.
   */
  private Provider<Set<FCMActionHandler>> setOfFCMActionHandlerProvider;

  /**
   * Holds exactly two entries, the company-update action handler and the navigation handler.
   */
  private Provider<Set<FCMMessageHandler>> setOfFCMMessageHandlerProvider;

  /**
   * Collects the campus and goal session providers that the container receives. Both entries are
   * unscoped, so each get() on the set builds new provider wrappers around the cached managers.
   */
  private Provider<Set<LOBSessionProvider>> setOfLOBSessionProvider;

  /**
   * A single-element set holding only the system routing map, consumed by NavigationHelper.
   */
  private Provider<Set<RoutingMap>> setOfRoutingMapProvider;

  /**
   * A cached Store built from the error tracker, Gson and shared preferences. It is read by the TI
   * repository, the review-prompt manager, the company-update handler and several view models and
   * fragments.
   */
  private Provider<Store> storeProvider;

  private TokenRepository_Factory tokenRepositoryProvider;

  /**
   * Briefly holds a DelegateFactory during initialize, then is reassigned to the cached
   * UserRepository provider. Every line after that reassignment reads the real provider, and only
   * the FCM manager factory keeps the delegate.
   */
  private Provider<UserRepository> userRepositoryProvider;

  /**
   * The two passes must run in this order because initialize2 reads fields set by initialize. For
   * example, its first line wraps bindGpsManagerProvider, and that field would still be null if
   * initialize2 ran first.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns an empty Builder. Callers must set at least the application and router modules before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new two-entry map on every call, keyed "message" and "company_update". The
   * MessageHandler is the shared cached one, but a new CompanyUpdateHandler is constructed each
   * time. ImmutableMap.of rejects a null value, so a null MessageHandler would throw here.
   */
  private Map<String, PushNotificationHandler> getMapOfStringAndPushNotificationHandler() {
    return ImmutableMap.<String, PushNotificationHandler>of("message", messageHandlerProvider.get(), "company_update", new CompanyUpdateHandler());
  }

  /**
   * Constructs a new ContactRepository on each call from the cached application, tracker and
   * preferences. It is a different instance from the one cached in bindContactRepositoryProvider,
   * and it is used only for LBFriendsFragment.
   */
  private ContactRepository getContactRepository() {
    return new ContactRepository(provideApplicationProvider.get(), bindApplicationTrackerProvider.get(), provideSharedPreferencesProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The debug manager has no dependencies, so its factory is used without arguments. It is
    // cached, so every consumer shares one DebugInterface.
    this.bindDebugManagerProvider = DoubleCheck.provider((Provider) PPDebug_Factory.create());
    // Application comes from applicationModule, which build() requires, so this provider can
    // always be created. Nearly every later platform binding takes it as an input.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.pPTopActivityManagerProvider = PPTopActivityManager_Factory.create(provideApplicationProvider);
    this.bindTopActivityManagerProvider = DoubleCheck.provider((Provider) pPTopActivityManagerProvider);
    // SharedPreferences is derived from the application through SystemModule and cached. The token
    // repository, store, version presenter, GPS service and many others share this one instance.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferencesFactory.create(builder.systemModule, provideApplicationProvider));
    // The token repository is built on the cached preferences. Its DoubleCheck wrapper on the next
    // line is what the Firebase auth manager, user repository and OB repository receive.
    this.tokenRepositoryProvider = TokenRepository_Factory.create(provideSharedPreferencesProvider);
    this.bindTokenRepositoryProvider = DoubleCheck.provider((Provider) tokenRepositoryProvider);
    // Bugsnag-backed error tracker built from the application. Through bindErrorTrackerProvider it
    // reaches both route builders, so network layers report errors through the same tracker.
    this.bugsnagErrorTrackerProvider = BugsnagErrorTracker_Factory.create(provideApplicationProvider);
    this.bindErrorTrackerProvider = DoubleCheck.provider((Provider) bugsnagErrorTrackerProvider);
    // These twelve adapter factories are unscoped and come from the same moshiModule instance.
    // They are added to the set below in this order, but set order carries no meaning for Moshi
    // here.
    this.provideDateTimeAdapterProvider = MoshiModule_ProvideDateTimeAdapterFactory.create(builder.moshiModule);
    this.provideZonedDateTimeAdapterProvider = MoshiModule_ProvideZonedDateTimeAdapterFactory.create(builder.moshiModule);
    this.provideGpsPointAdapterProvider = MoshiModule_ProvideGpsPointAdapterFactory.create(builder.moshiModule);
    this.provideDurationAdapterProvider = MoshiModule_ProvideDurationAdapterFactory.create(builder.moshiModule);
    this.provideFailedReasonAdapterProvider = MoshiModule_ProvideFailedReasonAdapterFactory.create(builder.moshiModule);
    this.provideSchoolFenceAdapterProvider = MoshiModule_ProvideSchoolFenceAdapterFactory.create(builder.moshiModule);
    this.provideLocalTimeAdapterProvider = MoshiModule_ProvideLocalTimeAdapterFactory.create(builder.moshiModule);
    this.provideLocalDateAdapterProvider = MoshiModule_ProvideLocalDateAdapterFactory.create(builder.moshiModule);
    this.provideZoneIdAdapterProvider = MoshiModule_ProvideZoneIdAdapterFactory.create(builder.moshiModule);
    this.provideSessionTypeAdapterProvider = MoshiModule_ProvideSessionTypeAdapterFactory.create(builder.moshiModule);
    this.provideTIClassRoomAdapterProvider = MoshiModule_ProvideTIClassRoomAdapterFactory.create(builder.moshiModule);
    this.provideTIIncentiveProgressAdapterProvider = MoshiModule_ProvideTIIncentiveProgressAdapterFactory.create(builder.moshiModule);
    // builder(12, 0) presizes the set for twelve single-value providers and zero collection
    // providers, which matches the twelve addProvider calls that follow.
    this.moshiSetOfObjectProvider = SetFactory.<Object>builder(12, 0).addProvider(provideDateTimeAdapterProvider).addProvider(provideZonedDateTimeAdapterProvider).addProvider(provideGpsPointAdapterProvider).addProvider(provideDurationAdapterProvider).addProvider(provideFailedReasonAdapterProvider).addProvider(provideSchoolFenceAdapterProvider).addProvider(provideLocalTimeAdapterProvider).addProvider(provideLocalDateAdapterProvider).addProvider(provideZoneIdAdapterProvider).addProvider(provideSessionTypeAdapterProvider).addProvider(provideTIClassRoomAdapterProvider).addProvider(provideTIIncentiveProgressAdapterProvider).build();
    // The Moshi instance is built once from the module and the adapter set, then cached. The Moshi
    // converter, the cloud function manager and the TI earning view model all share it.
    this.provideMoshiProvider = DoubleCheck.provider(MoshiModule_ProvideMoshiFactory.create(builder.moshiModule, moshiSetOfObjectProvider));
    // The converter wraps the cached Moshi. It and the endpoint must exist before the Moshi route
    // builder on the following line captures them.
    this.provideMoshiConverterProvider = DoubleCheck.provider(RouterModule_ProvideMoshiConverterFactory.create(builder.routerModule, provideMoshiProvider));
    // Cached production endpoint string from routerModule. build() requires routerModule, so this
    // is never created from a null module.
    this.provideProdEndpointProvider = DoubleCheck.provider(RouterModule_ProvideProdEndpointFactory.create(builder.routerModule));
    // Moshi route builder, combining the application, error tracker, Moshi converter and endpoint.
    // The Firebase and schools routes are derived from it.
    this.provideMoshiBuilderProvider = DoubleCheck.provider(RouterModule_ProvideMoshiBuilderFactory.create(builder.routerModule, provideApplicationProvider, bindErrorTrackerProvider, provideMoshiConverterProvider, provideProdEndpointProvider));
    // Firebase routes are derived from the Moshi builder, so their request and response bodies go
    // through the Moshi adapters above.
    this.provideFirebaseRouterProvider = DoubleCheck.provider(RouterModule_ProvideFirebaseRouterFactory.create(builder.routerModule, provideMoshiBuilderProvider));
    // FirebaseAuth comes straight from the firebase module with no graph inputs.
    this.provideFirebaseAuthProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseAuthFactory.create(builder.firebaseModule));
    // The auth manager needs the token repository, the Firebase routes and FirebaseAuth. All three
    // are assigned above, which is why this line comes after them.
    this.pPFirebaseAuthManagerProvider = PPFirebaseAuthManager_Factory.create(bindTokenRepositoryProvider, provideFirebaseRouterProvider, provideFirebaseAuthProvider);
    this.provideFirebaseAuthManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseAuthManagerFactory.create(builder.firebaseModule, pPFirebaseAuthManagerProvider));
    // The realtime DB and Firestore managers have no-argument implementation factories, which the
    // firebase module wraps and exposes under their interface types.
    this.provideRealTimeDBManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideRealTimeDBManagerFactory.create(builder.firebaseModule, PPRealTimeDBManager_Factory.create()));
    this.provideFirestoreManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideFirestoreManagerFactory.create(builder.firebaseModule, PPFirestoreManager_Factory.create()));
    // The cloud function manager is built on the cached Moshi, so it decodes with the same
    // adapters as the Moshi routes.
    this.pPCloudFunctionManagerProvider = PPCloudFunctionManager_Factory.create(provideMoshiProvider);
    this.provideCloudFunctionManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideCloudFunctionManagerFactory.create(builder.firebaseModule, pPCloudFunctionManagerProvider));
    this.provideFirebaseMessagingProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseMessagingFactory.create(builder.firebaseModule));
    // PPFirebaseManager aggregates the auth, realtime DB, Firestore, cloud function and messaging
    // bindings. The version repository, FCM manager and TI repository all reach Firebase through
    // it.
    this.pPFirebaseManagerProvider = PPFirebaseManager_Factory.create(provideFirebaseAuthManagerProvider, provideRealTimeDBManagerProvider, provideFirestoreManagerProvider, provideCloudFunctionManagerProvider, provideFirebaseMessagingProvider);
    this.provideFirebaseManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseManagerFactory.create(builder.firebaseModule, pPFirebaseManagerProvider));
    // Chain from version repository to version presenter to version manager. The presenter is
    // unscoped, but the manager is cached, so in practice one presenter is created, when the
    // manager is first built.
    this.fBVersionRepositoryProvider = FBVersionRepository_Factory.create(provideFirebaseManagerProvider, provideApplicationProvider);
    this.bindVersionRepositoryProvider = DoubleCheck.provider((Provider) fBVersionRepositoryProvider);
    // The presenter receives the cached version repository and preferences. The version manager
    // factory on the next line receives this presenter factory raw-cast to a plain Provider.
    this.pPVersionPresenterProvider = PPVersionPresenter_Factory.create(bindVersionRepositoryProvider, provideSharedPreferencesProvider);
    this.pPVersionManagerProvider = PPVersionManager_Factory.create((Provider) pPVersionPresenterProvider, bindTopActivityManagerProvider, provideApplicationProvider);
    this.bindVersionManagerProvider = DoubleCheck.provider((Provider) pPVersionManagerProvider);
    // The lock tracker needs only the application. Its cached wrapper is shared by the application
    // object, LockReceiver and the user-interaction tracker.
    this.pPLockTrackerProvider = PPLockTracker_Factory.create(provideApplicationProvider);
    this.bindLockTrackerProvider = DoubleCheck.provider((Provider) pPLockTrackerProvider);
    // The on-disk database is created through DatabaseModule from the application and cached.
    // Repositories for schools, campus, goals, purchases, favorites and recent searches read it.
    this.provideDiskDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDiskDatabaseFactory.create(builder.databaseModule, provideApplicationProvider));
    // The application tracker depends on the error tracker, which is assigned above. Remote
    // config, GPS, contacts, client-open and navigation bindings depend on this tracker.
    this.pPApplicationTrackerProvider = PPApplicationTracker_Factory.create(provideApplicationProvider, bindErrorTrackerProvider);
    this.bindApplicationTrackerProvider = DoubleCheck.provider((Provider) pPApplicationTrackerProvider);
    // Remote config is built on the application tracker, so bindApplicationTrackerProvider must
    // already be assigned. The auto-earning repository below reads it.
    this.pPFirebaseRemoteConfigManagerProvider = PPFirebaseRemoteConfigManager_Factory.create(bindApplicationTrackerProvider);
    this.bindFirebaseRemoteConfigManagerProvider = DoubleCheck.provider((Provider) pPFirebaseRemoteConfigManagerProvider);
    // The auto-earning repository combines preferences, the disk database and remote config. Its
    // cached instance is shared by the alarm manager, the auto-earning manager, TISyncWorker,
    // SettingsFragment and TI view models.
    this.pPAutoEarningRepositoryProvider = PPAutoEarningRepository_Factory.create(provideSharedPreferencesProvider, provideDiskDatabaseProvider, bindFirebaseRemoteConfigManagerProvider);
    this.bindAutoEarningRepositoryProvider = DoubleCheck.provider((Provider) pPAutoEarningRepositoryProvider);
    // The Gson chain runs from Gson to the converter, then the route builder, then the
    // RxServerService. The Gson instance is cached and also returned by getGson and injected into
    // fragments.
    this.provideGsonProvider = DoubleCheck.provider(SystemModule_ProvideGsonFactory.create(builder.systemModule));
    this.provideGsonConverterProvider = DoubleCheck.provider(RouterModule_ProvideGsonConverterFactory.create(builder.routerModule, provideGsonProvider));
    // The Gson route builder takes the same application, error tracker and endpoint as the Moshi
    // builder, differing only in the converter.
    this.provideGsonRouteBuilderProvider = DoubleCheck.provider(RouterModule_ProvideGsonRouteBuilderFactory.create(builder.routerModule, provideApplicationProvider, bindErrorTrackerProvider, provideGsonConverterProvider, provideProdEndpointProvider));
    // RxServerService comes from the Gson builder. It is the most widely injected routes object:
    // services, workers, view models, fragments and SecureClock use it.
    this.provideRxRouterProvider = DoubleCheck.provider(RouterModule_ProvideRxRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    // The schools routes come from the Moshi builder, unlike the gifts or earning routes, which
    // come from the Gson builder.
    this.provideSchoolsRouterProvider = DoubleCheck.provider(RouterModule_ProvideSchoolsRouterFactory.create(builder.routerModule, provideMoshiBuilderProvider));
    // The list and user school repositories are built separately from the disk database, and the
    // combined school repository wraps their cached providers. Both must be assigned before the
    // combined repository's factory captures them.
    this.dBListSchoolRepositoryProvider = DBListSchoolRepository_Factory.create(provideDiskDatabaseProvider, provideSchoolsRouterProvider);
    this.bindListSchoolRepositoryProvider = DoubleCheck.provider((Provider) dBListSchoolRepositoryProvider);
    this.dBUserSchoolRepositoryProvider = DBUserSchoolRepository_Factory.create(provideDiskDatabaseProvider, bindErrorTrackerProvider);
    this.bindUserSchoolRepositoryProvider = DoubleCheck.provider((Provider) dBUserSchoolRepositoryProvider);
    // The combined school repository sees only the two sub-repositories, not the database or
    // routes directly.
    this.dBSchoolRepositoryProvider = DBSchoolRepository_Factory.create(bindListSchoolRepositoryProvider, bindUserSchoolRepositoryProvider);
    this.bindSchoolRepositoryProvider = DoubleCheck.provider((Provider) dBSchoolRepositoryProvider);
    // UserRepository and FCMManager depend on each other, so a delegate stands in until the real provider exists.
    this.userRepositoryProvider = new DelegateFactory<>();
    // The FCM manager factory captures the DelegateFactory now held in userRepositoryProvider.
    // Later reassignment of the field does not change what this factory holds.
    this.pPFCMManagerProvider = PPFCMManager_Factory.create(provideApplicationProvider, provideFirebaseManagerProvider, (Provider) this.userRepositoryProvider, bindErrorTrackerProvider);
    this.bindFCMManagerProvider = DoubleCheck.provider((Provider) pPFCMManagerProvider);
    // A typed handle to the delegate is kept because the field is overwritten on the next line.
    // Without this local, the delegate could not be given its target afterwards.
    DelegateFactory<UserRepository> userRepositoryDelegate = (DelegateFactory) this.userRepositoryProvider;
    // The real UserRepository provider takes the cached FCM manager, which closes the cycle: the
    // FCM manager reaches the user repository through the delegate, and the user repository
    // reaches the FCM manager directly.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(bindTokenRepositoryProvider, provideRxRouterProvider, provideSharedPreferencesProvider, bindSchoolRepositoryProvider, bindFCMManagerProvider));
    // Points the delegate at the cached real provider, so both paths share one UserRepository. A
    // get() on the delegate before this call, or a second call to this method, throws
    // IllegalStateException.
    userRepositoryDelegate.setDelegatedProvider(this.userRepositoryProvider);
    // The Store is created here, after the user repository, because the TI repository on the next
    // line captures storeProvider.
    this.storeProvider = DoubleCheck.provider(Store_Factory.create(bindErrorTrackerProvider, provideGsonProvider, provideSharedPreferencesProvider));
    // From this point userRepositoryProvider is the cached real provider, so the TI repository and
    // everything below receive it rather than the delegate.
    this.fBTIRepositoryProvider = FBTIRepository_Factory.create(provideFirebaseManagerProvider, provideFirebaseAuthManagerProvider, (Provider) this.userRepositoryProvider, storeProvider, provideDiskDatabaseProvider);
    this.bindTIRepositoryProvider = DoubleCheck.provider((Provider) fBTIRepositoryProvider);
    this.pPEarningNotificationManagerProvider = PPEarningNotificationManager_Factory.create(provideApplicationProvider);
    this.bindEarningNotificationManagerProvider = DoubleCheck.provider((Provider) pPEarningNotificationManagerProvider);
    // The TI manager combines the TI repository, schools, user repository, Rx routes and earning
    // notifications. The campus, goal and auto-earning managers below all take its cached
    // provider.
    this.pPTIManagerProvider = PPTIManager_Factory.create(bindTIRepositoryProvider, bindSchoolRepositoryProvider, this.userRepositoryProvider, provideRxRouterProvider, bindEarningNotificationManagerProvider);
    this.bindTIManagerProvider = DoubleCheck.provider((Provider) pPTIManagerProvider);
    // The GPS observable factory is separate from the GPS service and cached on its own. The GPS
    // service below is its only consumer here.
    this.pPGpsObservableFactoryProvider = PPGpsObservableFactory_Factory.create(provideApplicationProvider);
    this.bindGpsObservableFactoryProvider = DoubleCheck.provider((Provider) pPGpsObservableFactoryProvider);
    // GPS service inputs: application, error tracker, observable factory, preferences and
    // application tracker. Its cached wrapper, bindGpsManagerProvider, is read by geofencing,
    // campus, goal, gifts, onboarding and initialize2.
    this.pPGpsServiceProvider = PPGpsService_Factory.create(provideApplicationProvider, bindErrorTrackerProvider, bindGpsObservableFactoryProvider, provideSharedPreferencesProvider, bindApplicationTrackerProvider);
    this.bindGpsManagerProvider = DoubleCheck.provider((Provider) pPGpsServiceProvider);
    // The geofence manager needs schools, the user repository and debug. It must exist before the
    // geofence campus tracker on the next lines captures it.
    this.pPGeofenceManagerProvider = PPGeofenceManager_Factory.create(bindSchoolRepositoryProvider, (Provider) this.userRepositoryProvider, bindDebugManagerProvider);
    this.bindGeofenceManagerProvider = DoubleCheck.provider((Provider) pPGeofenceManagerProvider);
    // The app-side campus tracker is geofence-based and combines the school repository, user
    // repository, GPS service, debug and geofence manager. It is what getCampusTracker returns.
    this.geofenceCampusTrackerProvider = GeofenceCampusTracker_Factory.create(bindSchoolRepositoryProvider, (Provider) this.userRepositoryProvider, bindGpsManagerProvider, bindDebugManagerProvider, bindGeofenceManagerProvider, provideApplicationProvider);
    this.bindCampusTrackerProvider = DoubleCheck.provider((Provider) geofenceCampusTrackerProvider);
    // The campus repository is backed by the disk database and reports failures to the error
    // tracker. The campus manager, TISyncWorker and TI earning view model share its cached
    // instance.
    this.dBCampusRepositoryProvider = DBCampusRepository_Factory.create(provideDiskDatabaseProvider, bindErrorTrackerProvider);
    this.bindCampusRepositoryProvider = DoubleCheck.provider((Provider) dBCampusRepositoryProvider);
    // The service-binding helpers for the campus, goal and auto-earning services come from
    // boundServiceModule with no graph inputs, and each is cached.
    this.providesCampusServiceHelperProvider = DoubleCheck.provider(BoundServiceModule_ProvidesCampusServiceHelperFactory.create(builder.boundServiceModule));
    // The user-interaction tracker depends on the lock tracker and application tracker. The
    // campus, goal and auto-earning managers, the campus and goal services, and EarningFragment
    // share it.
    this.pPUserInteractionTrackerProvider = PPUserInteractionTracker_Factory.create(bindLockTrackerProvider, bindApplicationTrackerProvider);
    this.bindUserInteractionTrackerProvider = DoubleCheck.provider((Provider) pPUserInteractionTrackerProvider);
    // The campus manager takes eleven inputs, all assigned above, including the TI manager and
    // user repository. Moving this line above any of them would hand a null to its factory.
    this.pPCampusManagerProvider = PPCampusManager_Factory.create(provideApplicationProvider, bindCampusRepositoryProvider, bindEarningNotificationManagerProvider, providesCampusServiceHelperProvider, bindCampusTrackerProvider, bindUserInteractionTrackerProvider, bindApplicationTrackerProvider, bindGpsManagerProvider, (Provider) this.userRepositoryProvider, bindDebugManagerProvider, bindTIManagerProvider);
    this.bindCampusManagerProvider = DoubleCheck.provider((Provider) pPCampusManagerProvider);
    // The goal repository mirrors the campus repository, using the same disk database and error
    // tracker.
    this.dBGoalRepositoryProvider = DBGoalRepository_Factory.create(provideDiskDatabaseProvider, bindErrorTrackerProvider);
    this.bindGoalRepositoryProvider = DoubleCheck.provider((Provider) dBGoalRepositoryProvider);
    this.providesGoalServiceHelperProvider = DoubleCheck.provider(BoundServiceModule_ProvidesGoalServiceHelperFactory.create(builder.boundServiceModule));
    // The goal manager shares the user-interaction tracker, application tracker, notifications,
    // GPS and TI manager with the campus manager, but uses its own repository and service helper.
    this.pPGoalManagerProvider = PPGoalManager_Factory.create(bindGoalRepositoryProvider, bindUserInteractionTrackerProvider, bindApplicationTrackerProvider, (Provider) this.userRepositoryProvider, bindEarningNotificationManagerProvider, providesGoalServiceHelperProvider, bindGpsManagerProvider, bindTIManagerProvider);
    this.bindGoalMangerProvider = DoubleCheck.provider((Provider) pPGoalManagerProvider);
    this.providesAutoEarningServiceHelperProvider = DoubleCheck.provider(BoundServiceModule_ProvidesAutoEarningServiceHelperFactory.create(builder.boundServiceModule));
    // The auto-earning manager depends on both the campus and goal managers as well as the TI
    // repository and TI manager, so it must be wired after all four. It takes thirteen inputs in
    // all.
    this.pPAutoEarningManagerProvider = PPAutoEarningManager_Factory.create(provideApplicationProvider, bindTIRepositoryProvider, bindTIManagerProvider, bindLockTrackerProvider, bindCampusTrackerProvider, bindCampusManagerProvider, bindGoalMangerProvider, providesAutoEarningServiceHelperProvider, bindUserInteractionTrackerProvider, bindAutoEarningRepositoryProvider, bindEarningNotificationManagerProvider, bindGpsManagerProvider, this.userRepositoryProvider);
    this.bindAutoEarningManagerProvider = DoubleCheck.provider((Provider) pPAutoEarningManagerProvider);
    // The alarm manager is built on the auto-earning manager, its repository and the TI
    // repository. Its cached instance is injected into the application object.
    this.pPAutoEarningAlarmManagerProvider = PPAutoEarningAlarmManager_Factory.create(provideApplicationProvider, bindAutoEarningRepositoryProvider, bindTIRepositoryProvider, bindAutoEarningManagerProvider);
    this.bindAutoEarningAlarmManagerProvider = DoubleCheck.provider((Provider) pPAutoEarningAlarmManagerProvider);
    // builder(1, 0) presizes for the single SystemRoutingMap provider added here.
    this.setOfRoutingMapProvider = SetFactory.<RoutingMap>builder(1, 0).addProvider(SystemRoutingMap_Factory.create()).build();
    // NavigationHelper is cached and built from the application plus the routing-map set, which is
    // read when the helper is first created.
    this.navigationHelperProvider = DoubleCheck.provider(NavigationHelper_Factory.create(provideApplicationProvider, setOfRoutingMapProvider));
  }

  /**
   * Second wiring pass: platform adapters, the container and its services, FCM handling, gifts,
   * login routes, Firebase storage and photos, and the loaders. It relies on fields set in
   * initialize, such as bindGpsManagerProvider, userRepositoryProvider and storeProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // The GPS permission tracker is built on the cached GPS service from the first pass. It is one
    // of the container's inputs.
    this.androidGpsPermissionTrackerProvider = AndroidGpsPermissionTracker_Factory.create(bindGpsManagerProvider);
    this.bindGpsPermissionTrackerProvider = DoubleCheck.provider((Provider) androidGpsPermissionTrackerProvider);
    // Platform info needs only the application. Like the permission tracker and user info, it
    // feeds the container.
    this.androidPlatformInfoProvider = AndroidPlatformInfo_Factory.create(provideApplicationProvider);
    this.bindPlatformInfoProvider = DoubleCheck.provider((Provider) androidPlatformInfoProvider);
    // User info adapts the cached real user repository for the container.
    this.androidUserInfoProvider = AndroidUserInfo_Factory.create((Provider) userRepositoryProvider);
    this.bindUserInfoProvider = DoubleCheck.provider((Provider) androidUserInfoProvider);
    // The contacts repository is cached here and shared by the contacts bridge, ContactsViewModel
    // and ContactBookFragment. LBFriendsFragment instead gets a separately built one from
    // getContactRepository.
    this.contactRepositoryProvider = ContactRepository_Factory.create(provideApplicationProvider, bindApplicationTrackerProvider, provideSharedPreferencesProvider);
    this.bindContactRepositoryProvider = DoubleCheck.provider((Provider) contactRepositoryProvider);
    // The contacts bridge wraps the cached contacts repository and the application for the
    // container.
    this.androidContactsBridgeProvider = AndroidContactsBridge_Factory.create(bindContactRepositoryProvider, provideApplicationProvider);
    this.bindContactsBridgeProvider = DoubleCheck.provider((Provider) androidContactsBridgeProvider);
    // The campus and goal session providers wrap the cached campus and goal managers. They are
    // unscoped, so each read of the set below builds new wrapper objects around the same managers.
    this.campusProvider = CampusProvider_Factory.create(bindCampusManagerProvider);
    this.goalProvider = GoalProvider_Factory.create(bindGoalMangerProvider);
    // builder(2, 0) presizes for the campus and goal providers added here.
    this.setOfLOBSessionProvider = SetFactory.<LOBSessionProvider>builder(2, 0).addProvider(campusProvider).addProvider(goalProvider).build();
    // The library-side campus tracker adapts the app-side geofence tracker together with the user
    // repository, and becomes the container's last input.
    this.androidLibCampusTrackerProvider = AndroidLibCampusTracker_Factory.create(bindCampusTrackerProvider, (Provider) userRepositoryProvider);
    this.bindCampusTrackerProvider2 = DoubleCheck.provider((Provider) androidLibCampusTrackerProvider);
    // The container is built once from seven inputs: application, GPS permission, platform info,
    // user info, contacts bridge, LOB session set and library campus tracker. The DM session,
    // HTTP, GPS tracker, feature, DM, activity tracker and LOB services are all taken from this
    // container.
    this.providesContainerProvider = DoubleCheck.provider(ContainerModule_ProvidesContainerFactory.create(builder.containerModule, provideApplicationProvider, bindGpsPermissionTrackerProvider, bindPlatformInfoProvider, bindUserInfoProvider, bindContactsBridgeProvider, setOfLOBSessionProvider, bindCampusTrackerProvider2));
    // The DM session service is read out of the cached container, so creating it first creates the
    // container if that has not happened yet.
    this.providesDMSessionServiceProvider = DoubleCheck.provider(ContainerModule_ProvidesDMSessionServiceFactory.create(builder.containerModule, providesContainerProvider));
    // The clock driver has no inputs and is cached. It is injected only into the application
    // object.
    this.bindClockDriverProvider = DoubleCheck.provider((Provider) AndroidClockDriver_Factory.create());
    this.providesHttpManagerProvider = DoubleCheck.provider(ContainerModule_ProvidesHttpManagerFactory.create(builder.containerModule, providesContainerProvider));
    // The client-open manager combines the application tracker, tokens, preferences and Rx routes.
    // It is shared by the message handler, deep linking, the application, NotificationActivity,
    // MainNavigationDrawerActivity and NotificationFragment.
    this.pPClientOpenManagerProvider = PPClientOpenManager_Factory.create(bindApplicationTrackerProvider, bindTokenRepositoryProvider, provideSharedPreferencesProvider, provideRxRouterProvider);
    this.bindClientOpenedManagerProvider = DoubleCheck.provider((Provider) pPClientOpenManagerProvider);
    // MessageHandler receives a bare DestinationService_Factory here rather than
    // bindDestinationServiceProvider, which is assigned later. The DestinationService it gets is
    // therefore a separate object from the cached one used for deep linking.
    this.messageHandlerProvider = DoubleCheck.provider(MessageHandler_Factory.create(provideApplicationProvider, bindClientOpenedManagerProvider, DestinationService_Factory.create()));
    // The two serializer factories come from fCMHandlerModule and are unscoped. The map below
    // calls each of them every time it is read.
    this.provideCompanyUpdateSerializerProvider = FCMHandlerModule_ProvideCompanyUpdateSerializerFactory.create(builder.fCMHandlerModule);
    this.provideNavigateSerializerProvider = FCMHandlerModule_ProvideNavigateSerializerFactory.create(builder.fCMHandlerModule);
    // builder(2) presizes for the two put calls. The string keys are the only thing tying a
    // payload type to its serializer, so they must match what the FCM provider looks up.
    this.mapOfStringAndKSerializerOfProvider = MapFactory.<String, KSerializer<?>>builder(2).put("company_update", provideCompanyUpdateSerializerProvider).put("navigate", provideNavigateSerializerProvider).build();
    // The FCM provider takes the serializer map and the error tracker. Its cached wrapper,
    // bindProvider, goes to FCMNotificationService, NotificationFragment and the FCM handler
    // manager.
    this.pPFCMProvider = PPFCMProvider_Factory.create(mapOfStringAndKSerializerOfProvider, bindErrorTrackerProvider);
    this.bindProvider = DoubleCheck.provider((Provider) pPFCMProvider);
    // The gifts routes come from the Gson builder. Purchase and gift loaders, business cards and
    // the request-business view model use them.
    this.provideGiftsRouterProvider = DoubleCheck.provider(RouterModule_ProvideGiftsRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    // The bare purchaseRepositoryProvider is kept as a field because PurchaseLoader also receives
    // it unwrapped. Other consumers get the cached bindPurchaseRepositoryProvider.
    this.purchaseRepositoryProvider = PurchaseRepository_Factory.create(provideDiskDatabaseProvider, provideGiftsRouterProvider, bindGpsManagerProvider, bindErrorTrackerProvider);
    this.bindPurchaseRepositoryProvider = DoubleCheck.provider((Provider) purchaseRepositoryProvider);
    // The memory database is created here in the second pass, just before the first repository
    // that reads it.
    this.provideMemoryDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideMemoryDatabaseFactory.create(builder.databaseModule, provideApplicationProvider));
    // CompanyRepository is the one gifts repository given both databases along with the GPS
    // service.
    this.companyRepositoryProvider = CompanyRepository_Factory.create(bindGpsManagerProvider, provideDiskDatabaseProvider, provideMemoryDatabaseProvider);
    this.bindCompanyRepositoryProvider = DoubleCheck.provider((Provider) companyRepositoryProvider);
    // Coupons and categories read only the memory database. Categories also take the cached
    // favorites repository, so favorites must be wired first.
    this.couponRepositoryProvider = CouponRepository_Factory.create(provideMemoryDatabaseProvider);
    this.bindCouponRepositoryProvider = DoubleCheck.provider((Provider) couponRepositoryProvider);
    // Favorites are built on the disk database. The bare favoritesProvider is also passed to the
    // business card service and BizCardsListViewModel, which therefore get their own Favorites
    // instances.
    this.favoritesProvider = Favorites_Factory.create(provideDiskDatabaseProvider);
    this.bindFavoritesRepositoryProvider = DoubleCheck.provider((Provider) favoritesProvider);
    this.categoryRepositoryProvider = CategoryRepository_Factory.create(provideMemoryDatabaseProvider, bindFavoritesRepositoryProvider);
    this.bindCategoriesRepositoryProvider = DoubleCheck.provider((Provider) categoryRepositoryProvider);
    // The earning routes come from the Gson builder and are injected only into TISyncWorker.
    this.provideEarningRouterProvider = DoubleCheck.provider(RouterModule_ProvideEarningRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    // The GPS tracker is read from the container and injected into ClientOpenWorker.
    this.providesGpsTrackerProvider = DoubleCheck.provider(ContainerModule_ProvidesGpsTrackerFactory.create(builder.containerModule, providesContainerProvider));
    // The phone-login routes come from the Gson builder. Both the HTTP phone-login service and the
    // OB repository take them.
    this.providePhoneLoginRouterProvider = DoubleCheck.provider(RouterModule_ProvidePhoneLoginRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    this.httpPhoneLoginServerServiceProvider = HttpPhoneLoginServerService_Factory.create(providePhoneLoginRouterProvider);
    this.bindPhoneLoginServerServiceProvider = DoubleCheck.provider((Provider) httpPhoneLoginServerServiceProvider);
    // The general ServerService routes are consumed by the leaderboard loaders, DebugFragment and
    // SettingsFragment.
    this.provideRouterProvider = DoubleCheck.provider(RouterModule_ProvideRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    this.provideAnalyticsRouterProvider = DoubleCheck.provider(RouterModule_ProvideAnalyticsRouterFactory.create(builder.routerModule, provideGsonRouteBuilderProvider));
    // Gift page analytics send through the analytics routes, which are also used to build
    // NotificationSettingsHelper.
    this.giftPageAnalyticsProvider = GiftPageAnalytics_Factory.create(provideAnalyticsRouterProvider);
    this.bindGiftPageAnalyticsProvider = DoubleCheck.provider((Provider) giftPageAnalyticsProvider);
    // The company-update handler is cached so that the message-side and action-side module
    // wrappers below both receive the same object.
    this.fCMCompanyUpdateHandlerProvider = DoubleCheck.provider(FCMCompanyUpdateHandler_Factory.create(storeProvider));
    // The module exposes the cached handler under the FCMMessageHandler type for the
    // single-element message set.
    this.provideCompanyUpdateMessageHandlerProvider = FCMHandlerModule_ProvideCompanyUpdateMessageHandlerFactory.create(builder.fCMHandlerModule, fCMCompanyUpdateHandlerProvider);
    // builder(1, 0) presizes for the one message handler.
    this.setOfFCMMessageHandlerProvider = SetFactory.<FCMMessageHandler>builder(1, 0).addProvider(provideCompanyUpdateMessageHandlerProvider).build();
    // The same cached company-update handler is exposed under the FCMActionHandler type.
    this.provideCompanyUpdateActionHandlerProvider = FCMHandlerModule_ProvideCompanyUpdateActionHandlerFactory.create(builder.fCMHandlerModule, fCMCompanyUpdateHandlerProvider);
    // The navigation handler has no inputs and is cached before the module wraps it as an action
    // handler.
    this.fCMNavigationHandlerProvider = DoubleCheck.provider(FCMNavigationHandler_Factory.create());
    this.provideNavigationHandlerProvider = FCMHandlerModule_ProvideNavigationHandlerFactory.create(builder.fCMHandlerModule, fCMNavigationHandlerProvider);
    // builder(2, 0) presizes for the company-update and navigation action handlers.
    this.setOfFCMActionHandlerProvider = SetFactory.<FCMActionHandler>builder(2, 0).addProvider(provideCompanyUpdateActionHandlerProvider).addProvider(provideNavigationHandlerProvider).build();
    // The handler manager joins the FCM provider with both handler sets and is returned by
    // getFcmHandlerManager.
    this.pPFCMHandlerManagerProvider = PPFCMHandlerManager_Factory.create(bindProvider, setOfFCMMessageHandlerProvider, setOfFCMActionHandlerProvider);
    this.bindHandlerManagerProvider = DoubleCheck.provider((Provider) pPFCMHandlerManagerProvider);
    // The feature manager reads the application and preferences, and is returned by
    // getFeatureManager.
    this.pPFeatureManagerProvider = PPFeatureManager_Factory.create(provideApplicationProvider, provideSharedPreferencesProvider);
    this.bindFeatureManagerProvider = DoubleCheck.provider((Provider) pPFeatureManagerProvider);
    // This must be created before the photo manager factory captures it. It returns this same
    // component, which is still mid-construction at this point but complete once the constructor
    // returns.
    this.applicationComponentProvider = InstanceFactory.<ApplicationComponent>create(this);
    // The storage manager has a no-argument implementation factory that the firebase module wraps.
    this.provideStorageManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideStorageManagerFactory.create(builder.firebaseModule, PPStorageManager_Factory.create()));
    // The photo manager takes the component itself, the storage and auth managers, and the real
    // user repository.
    this.pPFirebasePhotoManagerProvider = PPFirebasePhotoManager_Factory.create(applicationComponentProvider, provideStorageManagerProvider, provideFirebaseAuthManagerProvider, userRepositoryProvider);
    this.providePhotoManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidePhotoManagerFactory.create(builder.firebaseModule, pPFirebasePhotoManagerProvider));
    // The review-prompt manager is built only on the Store and is injected into
    // MainNavigationDrawerActivity.
    this.pPReviewPromptManagerProvider = PPReviewPromptManager_Factory.create(storeProvider);
    this.bindReviewPromptManagerProvider = DoubleCheck.provider((Provider) pPReviewPromptManagerProvider);
    // The onboarding repository takes the phone-login routes, tokens, preferences and user
    // repository. Onboarding view models and the main activity share it.
    this.pPOBRepositoryProvider = PPOBRepository_Factory.create(providePhoneLoginRouterProvider, bindTokenRepositoryProvider, provideSharedPreferencesProvider, (Provider) userRepositoryProvider);
    this.bindOBRepositoryProvider = DoubleCheck.provider((Provider) pPOBRepositoryProvider);
    // The geofence service reads only the schools routes. It is injected into
    // MainNavigationDrawerActivity as its geofence service.
    this.pPGeoFenceServiceProvider = PPGeoFenceService_Factory.create(provideSchoolsRouterProvider);
    this.bindGeoFenceManagerProvider = DoubleCheck.provider((Provider) pPGeoFenceServiceProvider);
    // SchoolLoader is cached directly, without a separate bare factory field, and is shared by the
    // main activity, the gift loader, the gifts view model and the school picker.
    this.schoolLoaderProvider = DoubleCheck.provider(SchoolLoader_Factory.create(provideSchoolsRouterProvider, bindSchoolRepositoryProvider, provideSharedPreferencesProvider));
    // PurchaseLoader is cached, but it receives the bare purchase repository factory, so it holds
    // its own PurchaseRepository instance.
    this.purchaseLoaderProvider = DoubleCheck.provider(PurchaseLoader_Factory.create(provideGiftsRouterProvider, provideDiskDatabaseProvider, bindErrorTrackerProvider, purchaseRepositoryProvider));
    // The business card service receives the bare favoritesProvider and the cached company
    // repository.
    this.businessCardServiceProvider = BusinessCardService_Factory.create(provideGiftsRouterProvider, favoritesProvider, bindCompanyRepositoryProvider, bindDebugManagerProvider);
    this.bindBusinessCardManagerProvider = DoubleCheck.provider((Provider) businessCardServiceProvider);
    // The navigation router is built on the application tracker and injected into the achievement,
    // contact book, earning and free-points fragments.
    this.pPNavigationRouterProvider = PPNavigationRouter_Factory.create(bindApplicationTrackerProvider);
    this.bindNavigationRouterProvider = DoubleCheck.provider((Provider) pPNavigationRouterProvider);
    // These four services are read out of the cached container, like the DM session, HTTP and GPS
    // tracker bindings above.
    this.providesFeatureServiceProvider = DoubleCheck.provider(ContainerModule_ProvidesFeatureServiceFactory.create(builder.containerModule, providesContainerProvider));
    this.providesDMServiceProvider = DoubleCheck.provider(ContainerModule_ProvidesDMServiceFactory.create(builder.containerModule, providesContainerProvider));
    this.providesActivityTrackerProvider = DoubleCheck.provider(ContainerModule_ProvidesActivityTrackerFactory.create(builder.containerModule, providesContainerProvider));
    this.providesLobServiceProvider = DoubleCheck.provider(ContainerModule_ProvidesLobServiceFactory.create(builder.containerModule, providesContainerProvider));
    // The recent-search repository is disk-backed and is used only by the search results view
    // model.
    this.recentSearchRepositoryProvider = RecentSearchRepository_Factory.create(provideDiskDatabaseProvider);
    this.bindRecentSearchRepositoryProvider = DoubleCheck.provider((Provider) recentSearchRepositoryProvider);
    // This cached DestinationService is used by the deep-linking service below, and is separate
    // from the one given to MessageHandler.
    this.bindDestinationServiceProvider = DoubleCheck.provider((Provider) DestinationService_Factory.create());
    // Deep linking combines the user repository, the client-open manager and the cached
    // destination service, and feeds ContactsViewModel.
    this.branchIODeepLinkingServiceProvider = BranchIODeepLinkingService_Factory.create((Provider) userRepositoryProvider, bindClientOpenedManagerProvider, bindDestinationServiceProvider);
    this.bindDeepLinkingServiceProvider = DoubleCheck.provider((Provider) branchIODeepLinkingServiceProvider);
    // The contacts server service uses the Rx routes and error tracker, and is bound as the
    // contact invite repository.
    this.contactsServerServiceProvider = ContactsServerService_Factory.create(provideRxRouterProvider, bindErrorTrackerProvider);
    this.bindContactInviteRepositoryProvider = DoubleCheck.provider((Provider) contactsServerServiceProvider);
    // The gift loader is cached directly and combines schools, disk database, GPS, the school
    // loader, preferences, gifts routes, the user repository and debug. The gifts and logout view
    // models share it.
    this.pPGiftLoaderProvider = DoubleCheck.provider(PPGiftLoader_Factory.create(bindSchoolRepositoryProvider, provideDiskDatabaseProvider, bindGpsManagerProvider, schoolLoaderProvider, provideSharedPreferencesProvider, provideGiftsRouterProvider, (Provider) userRepositoryProvider, bindDebugManagerProvider));
    // The onboarding view repository has no inputs and is shared by the phone, SMS-code and
    // name/email view models.
    this.bindOBViewRepositoryProvider = DoubleCheck.provider((Provider) PPOBViewRepository_Factory.create());
  }

  /**
   * Each inject override below forwards to a private helper that sets the instance's fields from
   * cached providers. The helper returns the instance only for chaining.
   */
  @Override
  public void inject(FenbeTorApplication fenbeTorApplication) {
    injectFenbeTorApplication(fenbeTorApplication);
  }

  /**
   * The notification permissions, token registration and root check services each receive just the
   * cached RxServerService.
   */
  @Override
  public void inject(NotificationPermissionsService notificationPermissionsService) {
    injectNotificationPermissionsService(notificationPermissionsService);
  }

  @Override
  public void inject(TokenRegistrationService tokenRegistrationService) {
    injectTokenRegistrationService(tokenRegistrationService);
  }

  @Override
  public void inject(RootCheckService rootCheckService) {
    injectRootCheckService(rootCheckService);
  }

  /**
   * The geofence transitions job service receives only the error tracker.
   */
  @Override
  public void inject(GeoFenceTransitionsJobIntentService geoFenceTransitionsJobIntentService) {
    injectGeoFenceTransitionsJobIntentService(geoFenceTransitionsJobIntentService);
  }

  /**
   * The push listener receives a freshly built handler map on each inject call.
   */
  @Override
  public void inject(PushNotificationListenerService pushNotificationListenerService) {
    injectPushNotificationListenerService(pushNotificationListenerService);
  }

  /**
   * The goal and campus services each receive their manager, the shared user-interaction tracker
   * and the earning notification manager.
   */
  @Override
  public void inject(PPGoalService ppGoalService) {
    injectPPGoalService(ppGoalService);
  }

  @Override
  public void inject(PPCampusService ppCampusService) {
    injectPPCampusService(ppCampusService);
  }

  /**
   * The FCM notification service receives the FCM manager, the application tracker and the FCM
   * provider.
   */
  @Override
  public void inject(FCMNotificationService fcmNotificationService) {
    injectFCMNotificationService(fcmNotificationService);
  }

  @Override
  public void inject(PPAutoEarningService ppAutoEarningService) {
    injectPPAutoEarningService(ppAutoEarningService);
  }

  @Override
  public void inject(PPDrivingNotificationService ppDrivingNotificationService) {
    injectPPDrivingNotificationService(ppDrivingNotificationService);
  }

  /**
   * Both receivers and the auto-earning service share the same cached managers as the rest of the
   * graph.
   */
  @Override
  public void inject(AutoEarningAlarmReceiver autoEarningAlarmReceiver) {
    injectAutoEarningAlarmReceiver(autoEarningAlarmReceiver);
  }

  @Override
  public void inject(LockReceiver lockReceiver) {
    injectLockReceiver(lockReceiver);
  }

  @Override
  public void inject(AppBootedReceiver appBootedReceiver) {
    injectAppBootedReceiver(appBootedReceiver);
  }

  /**
   * The gifts view models below are filled through members injection rather than built from
   * constructor factories.
   */
  @Override
  public void inject(CurrentCouponViewModel currentCouponViewModel) {
    injectCurrentCouponViewModel(currentCouponViewModel);
  }

  @Override
  public void inject(CategoryViewModel categoryViewModel) {
    injectCategoryViewModel(categoryViewModel);
  }

  /**
   * Injects nothing, so calling it leaves the view model unchanged.
   */
  @Override
  public void inject(ViewModel viewModel) {
  }

  @Override
  public void inject(CouponViewModel couponViewModel) {
    injectCouponViewModel(couponViewModel);
  }

  @Override
  public void inject(CategoryCompanyViewModel categoryCompanyViewModel) {
    injectCategoryCompanyViewModel(categoryCompanyViewModel);
  }

  @Override
  public void inject(CompanyProfileViewModel companyProfileViewModel) {
    injectCompanyProfileViewModel(companyProfileViewModel);
  }

  /**
   * Injects nothing. A TIBaseViewModel instead gets its dependencies through its constructor
   * factory in ViewModelComponentImpl.
   */
  @Override
  public void inject(TIBaseViewModel tiBaseViewModel) {
  }

  /**
   * Both workers are filled through members injection. ClientOpenWorker's GPS tracker comes from
   * the container.
   */
  @Override
  public void inject(TISyncWorker tiSyncWorker) {
    injectTISyncWorker(tiSyncWorker);
  }

  @Override
  public void inject(ClientOpenWorker clientOpenWorker) {
    injectClientOpenWorker(clientOpenWorker);
  }

  /**
   * Getters backed by DoubleCheck fields return the same object on every call. Getters that call
   * new, such as getClock and getAnalyticEventManager, return a new object on every call.
   */
  @Override
  public Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public RxServerService getRxRoutes() {
    return provideRxRouterProvider.get();
  }

  @Override
  public PhoneLoginRoutes getPhoneLoginRoutes() {
    return providePhoneLoginRouterProvider.get();
  }

  @Override
  public PhoneLoginServerService getPhoneLoginServerService() {
    return bindPhoneLoginServerServiceProvider.get();
  }

  @Override
  public GiftsRoutes getGiftsRoutes() {
    return provideGiftsRouterProvider.get();
  }

  @Override
  public ServerService getRoutes() {
    return provideRouterProvider.get();
  }

  @Override
  public DebugInterface getDebug() {
    return bindDebugManagerProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  /**
   * Returns the app-side geofence campus tracker, not the library-side adapter held in
   * bindCampusTrackerProvider2.
   */
  @Override
  public CampusTracker getCampusTracker() {
    return bindCampusTrackerProvider.get();
  }

  /**
   * Constructs a new SecureClock on each call, but every one of them shares the cached preferences
   * and RxServerService.
   */
  @Override
  public SecureClock getClock() {
    return new SecureClock(provideSharedPreferencesProvider.get(), provideRxRouterProvider.get());
  }

  @Override
  public GiftPageAnalyticsInterface getGiftPageAnalytics() {
    return bindGiftPageAnalyticsProvider.get();
  }

  /**
   * Returns the cached repository, the same one the gifts view models get. PurchaseLoader's
   * instance is a different object.
   */
  @Override
  public PurchaseRepositoryInterface getPurchaseRepository() {
    return bindPurchaseRepositoryProvider.get();
  }

  @Override
  public GpsService getGpsService() {
    return bindGpsManagerProvider.get();
  }

  @Override
  public CouponRepositoryInterface getCouponRepository() {
    return bindCouponRepositoryProvider.get();
  }

  @Override
  public ErrorTracker getErrorTracker() {
    return bindErrorTrackerProvider.get();
  }

  @Override
  public ApplicationTracker getApplicationTracker() {
    return bindApplicationTrackerProvider.get();
  }

  @Override
  public Store getStore() {
    return storeProvider.get();
  }

  @Override
  public Moshi getMoshi() {
    return provideMoshiProvider.get();
  }

  /**
   * Constructs a new AnalyticEventManager with no dependencies on each call.
   */
  @Override
  public AnalyticEventManager getAnalyticEventManager() {
    return new AnalyticEventManager();
  }

  @Override
  public TIRepository getTiRepository() {
    return bindTIRepositoryProvider.get();
  }

  /**
   * Returns the cached manager that combines the FCM provider with both handler sets.
   */
  @Override
  public FCMHandlerManager getFcmHandlerManager() {
    return bindHandlerManagerProvider.get();
  }

  @Override
  public TokenRepositoryInterface getTokenRepository() {
    return bindTokenRepositoryProvider.get();
  }

  /**
   * Returns the cached FCM manager. Its user repository arrives through the delegate, which is
   * already resolved by the time construction finishes.
   */
  @Override
  public FCMManager getFcmManager() {
    return bindFCMManagerProvider.get();
  }

  /**
   * The two database getters differ only in which provider they read: memory here, disk in
   * getDatabase.
   */
  @Override
  public PPDatabase getMemoryDatabase() {
    return provideMemoryDatabaseProvider.get();
  }

  @Override
  public PPDatabase getDatabase() {
    return provideDiskDatabaseProvider.get();
  }

  @Override
  public FirebaseAuthManager getFirebaseAuthManager() {
    return provideFirebaseAuthManagerProvider.get();
  }

  @Override
  public FeatureManager getFeatureManager() {
    return bindFeatureManagerProvider.get();
  }

  /**
   * Returns the cached photo manager, which holds a reference to this component.
   */
  @Override
  public FirebasePhotoManager getPhotoManager() {
    return providePhotoManagerProvider.get();
  }

  /**
   * Reads the reassigned field, so it returns the cached real UserRepository typed as its
   * interface.
   */
  @Override
  public UserRepositoryInterface getUserRepository() {
    return userRepositoryProvider.get();
  }

  /**
   * Returns the cached helper built from the routing-map set.
   */
  @Override
  public NavigationHelper getNavigationHelper() {
    return navigationHelperProvider.get();
  }

  @Override
  public ReviewPromptManager getReviewPromptManager() {
    return bindReviewPromptManagerProvider.get();
  }

  @Override
  public OBRepository getObRepository() {
    return bindOBRepositoryProvider.get();
  }

  /**
   * Each call builds a new activity subcomponent with its own cached Activity and
   * FragmentActivity, while still sharing every application-level binding.
   */
  @Override
  public ActivityComponent createActivityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Each call builds a new view-model subcomponent bound to the given arguments module, so view
   * models created through it see those arguments.
   */
  @Override
  public ViewModelComponent plusViewModel(ViewModelArgsModule viewModelArgsModule) {
    return new ViewModelComponentImpl(viewModelArgsModule);
  }

  /**
   * Fills the application object from fourteen cached bindings. Reading the DM session service,
   * container or HTTP manager creates the container and its inputs the first time any of them is
   * read.
   */
  @CanIgnoreReturnValue
  private FenbeTorApplication injectFenbeTorApplication(FenbeTorApplication instance) {
    FenbeTorApplication_MembersInjector.injectDebug(instance, bindDebugManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectTopActivityManager(instance, bindTopActivityManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectVersionManager(instance, bindVersionManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectLockTracker(instance, bindLockTrackerProvider.get());
    // The value set by injectAutoEarningManager here is the auto-earning alarm manager, not
    // bindAutoEarningManagerProvider.
    FenbeTorApplication_MembersInjector.injectAutoEarningManager(instance, bindAutoEarningAlarmManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectTokenRepository(instance, bindTokenRepositoryProvider.get());
    FenbeTorApplication_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    // The DM session service and the container passed on the lines that follow come from the same
    // cached container instance.
    FenbeTorApplication_MembersInjector.injectDmSessionService(instance, providesDMSessionServiceProvider.get());
    FenbeTorApplication_MembersInjector.injectClockDriver(instance, bindClockDriverProvider.get());
    FenbeTorApplication_MembersInjector.injectContainer(instance, providesContainerProvider.get());
    FenbeTorApplication_MembersInjector.injectHttpManager(instance, providesHttpManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectClientOpenedManager(instance, bindClientOpenedManagerProvider.get());
    FenbeTorApplication_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * These three helpers set only RxServerService, the single field their classes receive here.
   */
  @CanIgnoreReturnValue
  private NotificationPermissionsService injectNotificationPermissionsService(NotificationPermissionsService instance) {
    NotificationPermissionsService_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TokenRegistrationService injectTokenRegistrationService(TokenRegistrationService instance) {
    TokenRegistrationService_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RootCheckService injectRootCheckService(RootCheckService instance) {
    RootCheckService_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
    return instance;
  }

  /**
   * Sets only the error tracker.
   */
  @CanIgnoreReturnValue
  private GeoFenceTransitionsJobIntentService injectGeoFenceTransitionsJobIntentService(GeoFenceTransitionsJobIntentService instance) {
    GeoFenceTransitionsJobIntentService_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
    return instance;
  }

  /**
   * The map passed here is built by getMapOfStringAndPushNotificationHandler, so each injected
   * service gets a new map holding a new CompanyUpdateHandler and the shared MessageHandler.
   */
  @CanIgnoreReturnValue
  private PushNotificationListenerService injectPushNotificationListenerService(PushNotificationListenerService instance) {
    PushNotificationListenerService_MembersInjector.injectHandlers(instance, getMapOfStringAndPushNotificationHandler());
    return instance;
  }

  /**
   * The goal service and the campus service below receive the same shared user-interaction tracker
   * and notification manager, so state kept in those objects is visible to both services.
   */
  @CanIgnoreReturnValue
  private PPGoalService injectPPGoalService(PPGoalService instance) {
    PPGoalService_MembersInjector.injectGoalManager(instance, bindGoalMangerProvider.get());
    PPGoalService_MembersInjector.injectUserInteractionTracker(instance, bindUserInteractionTrackerProvider.get());
    PPGoalService_MembersInjector.injectEarningNotificationManager(instance, bindEarningNotificationManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PPCampusService injectPPCampusService(PPCampusService instance) {
    PPCampusService_MembersInjector.injectCampusManager(instance, bindCampusManagerProvider.get());
    PPCampusService_MembersInjector.injectUserInteractionTracker(instance, bindUserInteractionTrackerProvider.get());
    PPCampusService_MembersInjector.injectEarningNotificationManager(instance, bindEarningNotificationManagerProvider.get());
    return instance;
  }

  /**
   * All three values are cached, so the service shares its FCM manager with getFcmManager and
   * LogoutViewModel.
   */
  @CanIgnoreReturnValue
  private FCMNotificationService injectFCMNotificationService(FCMNotificationService instance) {
    FCMNotificationService_MembersInjector.injectFcmManager(instance, bindFCMManagerProvider.get());
    FCMNotificationService_MembersInjector.injectApplicationTracker(instance, bindApplicationTrackerProvider.get());
    FCMNotificationService_MembersInjector.injectFcmProvider(instance, bindProvider.get());
    return instance;
  }

  /**
   * The auto-earning service gets the same campus and goal managers that the bound services and
   * the main activity use.
   */
  @CanIgnoreReturnValue
  private PPAutoEarningService injectPPAutoEarningService(PPAutoEarningService instance) {
    PPAutoEarningService_MembersInjector.injectEarningNotificationManager(instance, bindEarningNotificationManagerProvider.get());
    PPAutoEarningService_MembersInjector.injectCampusManager(instance, bindCampusManagerProvider.get());
    PPAutoEarningService_MembersInjector.injectGoalManager(instance, bindGoalMangerProvider.get());
    PPAutoEarningService_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * The driving notification service gets the DM session service from the container, the same one
   * the application holds.
   */
  @CanIgnoreReturnValue
  private PPDrivingNotificationService injectPPDrivingNotificationService(PPDrivingNotificationService instance) {
    PPDrivingNotificationService_MembersInjector.injectDmSessionService(instance, providesDMSessionServiceProvider.get());
    return instance;
  }

  /**
   * AutoEarningAlarmReceiver and AppBootedReceiver both receive the cached auto-earning manager,
   * not the alarm manager given to the application.
   */
  @CanIgnoreReturnValue
  private AutoEarningAlarmReceiver injectAutoEarningAlarmReceiver(AutoEarningAlarmReceiver instance) {
    AutoEarningAlarmReceiver_MembersInjector.injectAutoEarningManager(instance, bindAutoEarningManagerProvider.get());
    return instance;
  }

  /**
   * LockReceiver shares the cached lock tracker with the application and the user-interaction
   * tracker.
   */
  @CanIgnoreReturnValue
  private LockReceiver injectLockReceiver(LockReceiver instance) {
    LockReceiver_MembersInjector.injectLockTracker(instance, bindLockTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AppBootedReceiver injectAppBootedReceiver(AppBootedReceiver instance) {
    AppBootedReceiver_MembersInjector.injectAutoEarningManager(instance, bindAutoEarningManagerProvider.get());
    return instance;
  }

  /**
   * The coupon-related repositories come from the shared cached bindings. The coupon repository
   * reads only the memory database.
   */
  @CanIgnoreReturnValue
  private CurrentCouponViewModel injectCurrentCouponViewModel(CurrentCouponViewModel instance) {
    CurrentCouponViewModel_MembersInjector.injectPurchaseRepository(instance, bindPurchaseRepositoryProvider.get());
    CurrentCouponViewModel_MembersInjector.injectCompanyRepository(instance, bindCompanyRepositoryProvider.get());
    CurrentCouponViewModel_MembersInjector.injectCouponRepository(instance, bindCouponRepositoryProvider.get());
    return instance;
  }

  /**
   * The category view model receives the same cached favorites repository as
   * CompanyProfileViewModel.
   */
  @CanIgnoreReturnValue
  private CategoryViewModel injectCategoryViewModel(CategoryViewModel instance) {
    CategoryViewModel_MembersInjector.injectCategoryRepository(instance, bindCategoriesRepositoryProvider.get());
    CategoryViewModel_MembersInjector.injectCompanyRepository(instance, bindCompanyRepositoryProvider.get());
    CategoryViewModel_MembersInjector.injectGpsService(instance, bindGpsManagerProvider.get());
    CategoryViewModel_MembersInjector.injectApplicationTracker(instance, bindApplicationTrackerProvider.get());
    CategoryViewModel_MembersInjector.injectFavoriteService(instance, bindFavoritesRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CouponViewModel injectCouponViewModel(CouponViewModel instance) {
    CouponViewModel_MembersInjector.injectPurchaseRepository(instance, bindPurchaseRepositoryProvider.get());
    CouponViewModel_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
    CouponViewModel_MembersInjector.injectDebug(instance, bindDebugManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CategoryCompanyViewModel injectCategoryCompanyViewModel(CategoryCompanyViewModel instance) {
    CategoryCompanyViewModel_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
    CategoryCompanyViewModel_MembersInjector.injectGpsService(instance, bindGpsManagerProvider.get());
    return instance;
  }

  /**
   * Sets five fields from cached bindings, including both the Rx routes and the GPS service.
   */
  @CanIgnoreReturnValue
  private CompanyProfileViewModel injectCompanyProfileViewModel(CompanyProfileViewModel instance) {
    CompanyProfileViewModel_MembersInjector.injectPurchaseRepository(instance, bindPurchaseRepositoryProvider.get());
    CompanyProfileViewModel_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
    CompanyProfileViewModel_MembersInjector.injectFavoriteService(instance, bindFavoritesRepositoryProvider.get());
    CompanyProfileViewModel_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
    CompanyProfileViewModel_MembersInjector.injectGpsService(instance, bindGpsManagerProvider.get());
    return instance;
  }

  /**
   * The sync worker gets the earning routes together with the campus, goal, auto-earning and TI
   * repositories, all cached instances shared with the rest of the graph.
   */
  @CanIgnoreReturnValue
  private TISyncWorker injectTISyncWorker(TISyncWorker instance) {
    TISyncWorker_MembersInjector.injectEarningRoutes(instance, provideEarningRouterProvider.get());
    TISyncWorker_MembersInjector.injectCampusRepository(instance, bindCampusRepositoryProvider.get());
    TISyncWorker_MembersInjector.injectGoalRepository(instance, bindGoalRepositoryProvider.get());
    TISyncWorker_MembersInjector.injectAutoEarningRepository(instance, bindAutoEarningRepositoryProvider.get());
    TISyncWorker_MembersInjector.injectTiRepository(instance, bindTIRepositoryProvider.get());
    TISyncWorker_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
    return instance;
  }

  /**
   * The client-open worker's values are all cached. The GPS tracker read creates the container on
   * first use.
   */
  @CanIgnoreReturnValue
  private ClientOpenWorker injectClientOpenWorker(ClientOpenWorker instance) {
    ClientOpenWorker_MembersInjector.injectApplicationTracker(instance, bindApplicationTrackerProvider.get());
    ClientOpenWorker_MembersInjector.injectTokenRepository(instance, bindTokenRepositoryProvider.get());
    ClientOpenWorker_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ClientOpenWorker_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
    // The GPS tracker comes from the container, so injecting this worker builds the container and
    // its inputs if nothing has yet.
    ClientOpenWorker_MembersInjector.injectGpsTracker(instance, providesGpsTrackerProvider.get());
    return instance;
  }

  /**
   * Holds module instances until build(). The application and router modules must be supplied, and
   * the others are created with no-argument constructors when left unset.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private SystemModule systemModule;

    private MoshiModule moshiModule;

    private RouterModule routerModule;

    private DatabaseModule databaseModule;

    private BoundServiceModule boundServiceModule;

    private FirebaseModule firebaseModule;

    private FCMHandlerModule fCMHandlerModule;

    private ContainerModule containerModule;

    /**
     * Private, so a Builder is obtained only through builder().
     */
    private Builder() {
    }

    /**
     * @deprecated This module is not used by the component; this method is a no-op.
     */
    @Deprecated
    public Builder earningProvidesModule(EarningProvidesModule earningProvidesModule) {
      Preconditions.checkNotNull(earningProvidesModule);
      return this;
    }

    /**
     * Each setter rejects null with NullPointerException through checkNotNull. Calling a setter
     * again replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder systemModule(SystemModule systemModule) {
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder routerModule(RouterModule routerModule) {
      this.routerModule = Preconditions.checkNotNull(routerModule);
      return this;
    }

    public Builder boundServiceModule(BoundServiceModule boundServiceModule) {
      this.boundServiceModule = Preconditions.checkNotNull(boundServiceModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    public Builder moshiModule(MoshiModule moshiModule) {
      this.moshiModule = Preconditions.checkNotNull(moshiModule);
      return this;
    }

    public Builder fCMHandlerModule(FCMHandlerModule fCMHandlerModule) {
      this.fCMHandlerModule = Preconditions.checkNotNull(fCMHandlerModule);
      return this;
    }

    public Builder containerModule(ContainerModule containerModule) {
      this.containerModule = Preconditions.checkNotNull(containerModule);
      return this;
    }

    /**
     * Checks the required modules before filling defaults, so an error is raised before any graph
     * wiring starts.
     */
    public ApplicationComponent build() {
      // The application module is checked first, so if both required modules are missing, the
      // message names ApplicationModule.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Optional modules are default-constructed here, which lets callers skip them when no custom
      // configuration is needed.
      if (systemModule == null) {
        this.systemModule = new SystemModule();
      }
      if (moshiModule == null) {
        this.moshiModule = new MoshiModule();
      }
      // The router module has no default. Leaving it unset makes build() throw
      // IllegalStateException naming RouterModule.
      if (routerModule == null) {
        throw new IllegalStateException(RouterModule.class.getCanonicalName() + " must be set");
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (boundServiceModule == null) {
        this.boundServiceModule = new BoundServiceModule();
      }
      if (containerModule == null) {
        this.containerModule = new ContainerModule();
      }
      if (fCMHandlerModule == null) {
        this.fCMHandlerModule = new FCMHandlerModule();
      }
      // Passes this builder to the constructor, which reads its module fields during both
      // initialize passes.
      return new DaggerApplicationComponent(this);
    }
  }

  /**
   * A non-static inner class, so its factories read the outer component's cached providers
   * directly. Each instance adds only the arguments binding and its own set of view-model
   * factories.
   */
  private final class ViewModelComponentImpl implements ViewModelComponent {
    /**
     * These view-model factories are unscoped, so each get() builds a new view model around the
     * shared application-level dependencies.
     */
    private BizCardsListViewModel_Factory bizCardsListViewModelProvider;

    private ContactsViewModel_Factory contactsViewModelProvider;

    private GiftsViewModel_Factory giftsViewModelProvider;

    private PPCampusViewModel_Factory pPCampusViewModelProvider;

    private PPEarningSessionViewModel_Factory pPEarningSessionViewModelProvider;

    private PPGoalViewModel_Factory pPGoalViewModelProvider;

    private PPLogoutViewModel_Factory pPLogoutViewModelProvider;

    private PPOBClassInviteCodeVM_Factory pPOBClassInviteCodeVMProvider;

    private PPOBLocationPermissionVM_Factory pPOBLocationPermissionVMProvider;

    private PPOBNameEmailVM_Factory pPOBNameEmailVMProvider;

    private PPOBPhoneVM_Factory pPOBPhoneVMProvider;

    private PPOBSchoolPickerVM_Factory pPOBSchoolPickerVMProvider;

    private PPOBSchoolVM_Factory pPOBSchoolVMProvider;

    private PPOBSmsCodeVM_Factory pPOBSmsCodeVMProvider;

    private PPOBTutorialsVM_Factory pPOBTutorialsVMProvider;

    private PPSearchResultsViewModel_Factory pPSearchResultsViewModelProvider;

    private PPTIBaseViewModel_Factory pPTIBaseViewModelProvider;

    private PPTIClassMembersViewModel_Factory pPTIClassMembersViewModelProvider;

    private PPTIClassScheduleViewModel_Factory pPTIClassScheduleViewModelProvider;

    private PPTIClassTabViewModel_Factory pPTIClassTabViewModelProvider;

    private PPTIClassViewModel_Factory pPTIClassViewModelProvider;

    private PPTIEarningViewModel_Factory pPTIEarningViewModelProvider;

    private PPTIIncentiveReceiptViewModel_Factory pPTIIncentiveReceiptViewModelProvider;

    private PPTIIncentiveViewModel_Factory pPTIIncentiveViewModelProvider;

    /**
     * Exposes the arguments module's value to the TI and onboarding view models that take
     * arguments.
     */
    private ViewModelArgsModule_ProvideArgsFactory provideArgsProvider;

    private RequestBusinessViewModel_Factory requestBusinessViewModelProvider;

    private StoreProfileViewModel_Factory storeProfileViewModelProvider;

    /**
     * Stored only after checkNotNull succeeds in initialize.
     */
    private ViewModelArgsModule viewModelArgsModule;

    /**
     * The arguments module is the only input that differs between instances of this subcomponent.
     */
    private ViewModelComponentImpl(ViewModelArgsModule viewModelArgsModule) {
      initialize(viewModelArgsModule);
    }

    /**
     * Factories that need no arguments are created first. The arguments module is null-checked
     * partway through, and every factory after that point may capture provideArgsProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelArgsModule viewModelArgsModule) {
      // The goal and campus view models share the app-side campus tracker with getCampusTracker.
      this.pPGoalViewModelProvider = PPGoalViewModel_Factory.create(bindGoalMangerProvider, bindCampusTrackerProvider, provideSharedPreferencesProvider);
      this.pPCampusViewModelProvider = PPCampusViewModel_Factory.create(bindCampusManagerProvider, bindCampusTrackerProvider, bindDebugManagerProvider);
      this.pPSearchResultsViewModelProvider = PPSearchResultsViewModel_Factory.create(bindCompanyRepositoryProvider, bindRecentSearchRepositoryProvider, provideRxRouterProvider);
      this.bizCardsListViewModelProvider = BizCardsListViewModel_Factory.create(bindBusinessCardManagerProvider, favoritesProvider);
      this.contactsViewModelProvider = ContactsViewModel_Factory.create(bindContactRepositoryProvider, bindDeepLinkingServiceProvider, bindContactInviteRepositoryProvider);
      // The gifts view model takes ten inputs, including both databases and the cached gift and
      // school loaders.
      this.giftsViewModelProvider = GiftsViewModel_Factory.create(bindCategoriesRepositoryProvider, (Provider) pPGiftLoaderProvider, schoolLoaderProvider, bindPurchaseRepositoryProvider, bindCompanyRepositoryProvider, provideDiskDatabaseProvider, provideMemoryDatabaseProvider, provideRxRouterProvider, bindCouponRepositoryProvider, bindFavoritesRepositoryProvider);
      // The logout view model receives the user repository, both loaders, preferences, tokens,
      // purchases, both databases and the FCM manager.
      this.pPLogoutViewModelProvider = PPLogoutViewModel_Factory.create((Provider) userRepositoryProvider, (Provider) pPGiftLoaderProvider, purchaseLoaderProvider, provideSharedPreferencesProvider, bindTokenRepositoryProvider, bindPurchaseRepositoryProvider, provideDiskDatabaseProvider, provideMemoryDatabaseProvider, bindFCMManagerProvider);
      this.requestBusinessViewModelProvider = RequestBusinessViewModel_Factory.create(provideGiftsRouterProvider, bindErrorTrackerProvider, provideDiskDatabaseProvider);
      this.pPEarningSessionViewModelProvider = PPEarningSessionViewModel_Factory.create(bindTIManagerProvider);
      this.storeProfileViewModelProvider = StoreProfileViewModel_Factory.create(bindCompanyRepositoryProvider);
      // Receives PPDebug_Factory.create() directly rather than bindDebugManagerProvider, plus the
      // TI repository, user repository, Store and auto-earning repository.
      this.pPTIBaseViewModelProvider = PPTIBaseViewModel_Factory.create(bindTIRepositoryProvider, PPDebug_Factory.create(), userRepositoryProvider, storeProvider, bindAutoEarningRepositoryProvider);
      // A null arguments module throws NullPointerException here, after the earlier factories have
      // already been created.
      this.viewModelArgsModule = Preconditions.checkNotNull(viewModelArgsModule);
      // This must be assigned before the following factories capture it.
      this.provideArgsProvider = ViewModelArgsModule_ProvideArgsFactory.create(this.viewModelArgsModule);
      this.pPTIClassViewModelProvider = PPTIClassViewModel_Factory.create(bindTIRepositoryProvider, bindSchoolRepositoryProvider, provideArgsProvider);
      this.pPTIClassTabViewModelProvider = PPTIClassTabViewModel_Factory.create(provideArgsProvider, bindTIRepositoryProvider);
      this.pPTIIncentiveViewModelProvider = PPTIIncentiveViewModel_Factory.create(provideArgsProvider, bindTIRepositoryProvider);
      this.pPTIIncentiveReceiptViewModelProvider = PPTIIncentiveReceiptViewModel_Factory.create(provideArgsProvider, bindTIRepositoryProvider);
      this.pPTIClassMembersViewModelProvider = PPTIClassMembersViewModel_Factory.create(provideArgsProvider);
      // The TI earning view model takes the arguments, Moshi, the campus, goal and auto-earning
      // repositories, and both TI bindings.
      this.pPTIEarningViewModelProvider = PPTIEarningViewModel_Factory.create(provideArgsProvider, provideMoshiProvider, bindCampusRepositoryProvider, bindGoalRepositoryProvider, (Provider) userRepositoryProvider, bindTIRepositoryProvider, bindTIManagerProvider, bindAutoEarningRepositoryProvider);
      this.pPTIClassScheduleViewModelProvider = PPTIClassScheduleViewModel_Factory.create(bindTIRepositoryProvider, provideArgsProvider);
      this.pPOBPhoneVMProvider = PPOBPhoneVM_Factory.create(bindOBRepositoryProvider, bindOBViewRepositoryProvider);
      this.pPOBSmsCodeVMProvider = PPOBSmsCodeVM_Factory.create(bindOBRepositoryProvider, bindOBViewRepositoryProvider, bindGpsManagerProvider);
      this.pPOBNameEmailVMProvider = PPOBNameEmailVM_Factory.create(bindOBRepositoryProvider, bindOBViewRepositoryProvider, storeProvider, provideFirebaseAuthManagerProvider);
      this.pPOBClassInviteCodeVMProvider = PPOBClassInviteCodeVM_Factory.create(bindTIRepositoryProvider, bindGpsManagerProvider, (Provider) userRepositoryProvider, bindUserSchoolRepositoryProvider, bindOBRepositoryProvider);
      this.pPOBTutorialsVMProvider = PPOBTutorialsVM_Factory.create(bindGpsManagerProvider, bindTIRepositoryProvider);
      this.pPOBLocationPermissionVMProvider = PPOBLocationPermissionVM_Factory.create(bindGpsManagerProvider, (Provider) userRepositoryProvider);
      this.pPOBSchoolPickerVMProvider = PPOBSchoolPickerVM_Factory.create(provideArgsProvider, bindListSchoolRepositoryProvider, bindGpsManagerProvider, schoolLoaderProvider);
      this.pPOBSchoolVMProvider = PPOBSchoolVM_Factory.create(provideArgsProvider, bindListSchoolRepositoryProvider, provideRxRouterProvider, (Provider) userRepositoryProvider);
    }

    /**
     * Each call returns a new ViewModelFactory built over a freshly built class-to-provider map.
     */
    @Override
    public ViewModelProvider.Factory getFactory() {
      return getViewModelFactory();
    }

    /**
     * Pairs the map with the cached error tracker. ViewModelFactory itself is constructed anew
     * each time.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel(), bindErrorTrackerProvider.get());
    }

    /**
     * The map has 30 entries, keyed by the view-model type a caller asks for and mapped to the
     * factory of its implementation. The intro, teacher/student, continue-teacher and
     * suggest-school factories are created inline on every call. ImmutableMap's builder throws on
     * a duplicate key, so adding an already-listed class would fail here.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder().put(GoalViewModel.class, (Provider) pPGoalViewModelProvider).put(CampusViewModel.class, (Provider) pPCampusViewModelProvider).put(SearchResultsViewModel.class, (Provider) pPSearchResultsViewModelProvider).put(BizCardsListViewModel.class, (Provider) bizCardsListViewModelProvider).put(ContactsViewModelInterface.class, (Provider) contactsViewModelProvider).put(GiftsViewModelInterface.class, (Provider) giftsViewModelProvider).put(LogoutViewModel.class, (Provider) pPLogoutViewModelProvider).put(RequestBusinessViewModelInterface.class, (Provider) requestBusinessViewModelProvider).put(EarningSessionViewModel.class, (Provider) pPEarningSessionViewModelProvider).put(StoreProfileViewModelInterface.class, (Provider) storeProfileViewModelProvider).put(TIBaseViewModel.class, (Provider) pPTIBaseViewModelProvider).put(TIClassViewModel.class, (Provider) pPTIClassViewModelProvider).put(TIClassTabViewModel.class, (Provider) pPTIClassTabViewModelProvider).put(TIIncentiveViewModel.class, (Provider) pPTIIncentiveViewModelProvider).put(TIIncentiveReceiptViewModel.class, (Provider) pPTIIncentiveReceiptViewModelProvider).put(TIClassMembersViewModel.class, (Provider) pPTIClassMembersViewModelProvider).put(TIEarningViewModel.class, (Provider) pPTIEarningViewModelProvider).put(TIClassScheduleViewModel.class, (Provider) pPTIClassScheduleViewModelProvider).put(OBIntroVM.class, (Provider) PPOBIntroVM_Factory.create()).put(OBTeacherStudentVM.class, (Provider) PPOBTeacherStudentVM_Factory.create()).put(OBContinueTeacherVM.class, (Provider) PPOBContinueTeacherVM_Factory.create()).put(OBPhoneVM.class, (Provider) pPOBPhoneVMProvider).put(OBSmsCodeVM.class, (Provider) pPOBSmsCodeVMProvider).put(OBNameEmailVM.class, (Provider) pPOBNameEmailVMProvider).put(OBClassInviteCodeVM.class, (Provider) pPOBClassInviteCodeVMProvider).put(OBTutorialsVM.class, (Provider) pPOBTutorialsVMProvider).put(OBLocationPermissionVM.class, (Provider) pPOBLocationPermissionVMProvider).put(OBSchoolPickerVM.class, (Provider) pPOBSchoolPickerVMProvider).put(OBSchoolVM.class, (Provider) pPOBSchoolVMProvider).put(OBSuggestSchoolVM.class, (Provider) PPOBSuggestSchoolVM_Factory.create()).build();
    }
  }

  /**
   * A non-static inner class: it adds per-activity bindings and still reads the outer component's
   * fields for everything else.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private ActivityModule activityModule;

    /**
     * Both activity providers are cached per instance of this subcomponent, so every object built
     * within one activity component sees the same Activity.
     */
    private Provider<Activity> provideActivityProvider;

    private Provider<FragmentActivity> provideFragmentActivityProvider;

    /**
     * Built only through createActivityComponent.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      initialize(activityModule);
    }

    /**
     * Each call builds a new fragment subcomponent with its own cached leaderboard loaders.
     */
    @Override
    public FragmentComponent createFragmentComponent(FragmentModule fragmentModule) {
      return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * Constructs a new PictureManager around this subcomponent's cached FragmentActivity on every
     * call.
     */
    private PictureManager getPictureManager() {
      return new PictureManager(provideFragmentActivityProvider.get());
    }

    /**
     * A null ActivityModule throws NullPointerException here. Both activity providers are derived
     * from the module argument.
     */
    private void initialize(final ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      this.provideFragmentActivityProvider = DoubleCheck.provider(ActivityModule_ProvideFragmentActivityFactory.create(activityModule));
      this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModule));
    }

    @Override
    public void inject(MainNavigationDrawerActivity mainNavigationDrawerActivity) {
      injectMainNavigationDrawerActivity(mainNavigationDrawerActivity);
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
      injectNotificationActivity(notificationActivity);
    }

    /**
     * Injects nothing, so the activity is left unchanged.
     */
    @Override
    public void inject(NavigationActivity navigationActivity) {
    }

    @Override
    public void inject(LBUserViewHolder lbUserViewHolder) {
      injectLBUserViewHolder(lbUserViewHolder);
    }

    /**
     * Returns the same cached FragmentActivity on every call within this subcomponent.
     */
    @Override
    public FragmentActivity getActivity() {
      return provideFragmentActivityProvider.get();
    }

    /**
     * Sets seventeen fields, all from application-level cached bindings. Reading the DM session
     * service creates the container on first use.
     */
    @CanIgnoreReturnValue
    private MainNavigationDrawerActivity injectMainNavigationDrawerActivity(MainNavigationDrawerActivity instance) {
      MainNavigationDrawerActivity_MembersInjector.injectDmService(instance, providesDMSessionServiceProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectGeoFenceService(instance, bindGeoFenceManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectSchoolLoader(instance, schoolLoaderProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectPurchaseLoader(instance, purchaseLoaderProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectBizCardService(instance, bindBusinessCardManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectReviewPromptManager(instance, bindReviewPromptManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectDebug(instance, bindDebugManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectGoalManager(instance, bindGoalMangerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectCampusManager(instance, bindCampusManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectStore(instance, storeProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectApplicationTracker(instance, bindApplicationTrackerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectClientOpenedManager(instance, bindClientOpenedManagerProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectTokenRepository(instance, bindTokenRepositoryProvider.get());
      MainNavigationDrawerActivity_MembersInjector.injectObRepository(instance, bindOBRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets only the shared client-open manager.
     */
    @CanIgnoreReturnValue
    private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
      NotificationActivity_MembersInjector.injectClientOpenedManager(instance, bindClientOpenedManagerProvider.get());
      return instance;
    }

    /**
     * Each view holder gets its own PictureManager, all wrapping the same activity.
     */
    @CanIgnoreReturnValue
    private LBUserViewHolder injectLBUserViewHolder(LBUserViewHolder instance) {
      LBUserViewHolder_MembersInjector.injectPictureManager(instance, getPictureManager());
      return instance;
    }

    /**
     * Adds the leaderboard loaders, cached per fragment component, and reads outer activity and
     * application fields for everything else.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * The user-list adapter factory uses the enclosing activity component's Activity provider.
       */
      private LeaderboardListUserAdapter_Factory_Factory factoryProvider;

      private MySchoolLeaderboardLoader_Factory mySchoolLeaderboardLoaderProvider;

      private Provider<LeaderboardLoader> bindLeaderBoardMySchoolLoaderProvider;

      private AllUsersLeaderboardLoader_Factory allUsersLeaderboardLoaderProvider;

      private Provider<LeaderboardLoader> bindLeaderBoardAllUsersLoaderProvider;

      private LeaderboardListSchoolAdapter_Factory_Factory factoryProvider2;

      private AllSchoolsLeaderboardLoader_Factory allSchoolsLeaderboardLoaderProvider;

      private Provider<LeaderboardLoader> bindLeaderBoardAllSchoolsLoaderProvider;

      /**
       * Built only through createFragmentComponent.
       */
      private FragmentComponentImpl(FragmentModule fragmentModule) {
        initialize(fragmentModule);
      }

      /**
       * The three achievement fragments each receive the cached Gson. The BofA alert fragment also
       * receives the navigation router.
       */
      @Override
      public void inject(AchievementActionAlertFragment achievementActionAlertFragment) {
        injectAchievementActionAlertFragment(achievementActionAlertFragment);
      }

      @Override
      public void inject(AchievementAlertFragment achievementAlertFragment) {
        injectAchievementAlertFragment(achievementAlertFragment);
      }

      @Override
      public void inject(AchievementBofAAlertFragment achievementBofAAlertFragment) {
        injectAchievementBofAAlertFragment(achievementBofAAlertFragment);
      }

      @Override
      public void inject(AchievementsFragment achievementsFragment) {
        injectAchievementsFragment(achievementsFragment);
      }

      @Override
      public void inject(ContactBookFragment contactBookFragment) {
        injectContactBookFragment(contactBookFragment);
      }

      /**
       * DebugFragment receives three container-derived services together with GPS, debug and
       * routes.
       */
      @Override
      public void inject(DebugFragment debugFragment) {
        injectDebugFragment(debugFragment);
      }

      @Override
      public void inject(DMHostFragment dmHostFragment) {
        injectDMHostFragment(dmHostFragment);
      }

      @Override
      public void inject(DMListFragment dmListFragment) {
        injectDMListFragment(dmListFragment);
      }

      /**
       * EarningFragment gets the LOB service from the container alongside the Store and the
       * interaction tracker.
       */
      @Override
      public void inject(EarningFragment earningFragment) {
        injectEarningFragment(earningFragment);
      }

      @Override
      public void inject(FreePointsFragment freePointsFragment) {
        injectFreePointsFragment(freePointsFragment);
      }

      @Override
      public void inject(LeaderboardFragment leaderboardFragment) {
        injectLeaderboardFragment(leaderboardFragment);
      }

      @Override
      public void inject(NotificationFragment notificationFragment) {
        injectNotificationFragment(notificationFragment);
      }

      @Override
      public void inject(PPAlertDialog ppAlertDialog) {
        injectPPAlertDialog(ppAlertDialog);
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }

      @Override
      public void inject(StoreProfileFragment storeProfileFragment) {
        injectStoreProfileFragment(storeProfileFragment);
      }

      @Override
      public void inject(WebFragment webFragment) {
        injectWebFragment(webFragment);
      }

      @Override
      public void inject(LBFriendsFragment lbFriendsFragment) {
        injectLBFriendsFragment(lbFriendsFragment);
      }

      /**
       * Nothing is injected for LoginFragment or for any of the empty inject methods that follow,
       * through CropPhotoFragment.
       */
      @Override
      public void inject(LoginFragment loginFragment) {
      }

      @Override
      public void inject(BizCardFragment bizCardFragment) {
      }

      @Override
      public void inject(DMDashboardFragment dmDashboardFragment) {
      }

      @Override
      public void inject(CoachMarkFragment coachMarkFragment) {
      }

      @Override
      public void inject(NearByMapFragment nearByMapFragment) {
      }

      @Override
      public void inject(NearbyFragment nearbyFragment) {
      }

      @Override
      public void inject(SuggestBusinessFragment suggestBusinessFragment) {
      }

      @Override
      public void inject(SearchFragment searchFragment) {
      }

      @Override
      public void inject(CropPhotoFragment cropPhotoFragment) {
      }

      /**
       * Builds two adapter factories bound to the enclosing activity and three leaderboard loaders
       * on the general routes. Each loader is cached, so a fragment component shares one of each
       * among its fragments.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final FragmentModule fragmentModule) {
        // The my-school and all-users loaders share this user-list adapter factory.
        this.factoryProvider = LeaderboardListUserAdapter_Factory_Factory.create(provideActivityProvider);
        this.mySchoolLeaderboardLoaderProvider = MySchoolLeaderboardLoader_Factory.create(provideRouterProvider, factoryProvider);
        this.bindLeaderBoardMySchoolLoaderProvider = DoubleCheck.provider((Provider) mySchoolLeaderboardLoaderProvider);
        this.allUsersLeaderboardLoaderProvider = AllUsersLeaderboardLoader_Factory.create(provideRouterProvider, factoryProvider);
        this.bindLeaderBoardAllUsersLoaderProvider = DoubleCheck.provider((Provider) allUsersLeaderboardLoaderProvider);
        // The all-schools loader uses the school-list adapter factory instead.
        this.factoryProvider2 = LeaderboardListSchoolAdapter_Factory_Factory.create(provideActivityProvider);
        this.allSchoolsLeaderboardLoaderProvider = AllSchoolsLeaderboardLoader_Factory.create(provideRouterProvider, factoryProvider2);
        this.bindLeaderBoardAllSchoolsLoaderProvider = DoubleCheck.provider((Provider) allSchoolsLeaderboardLoaderProvider);
      }

      /**
       * Sets only the cached Gson.
       */
      @CanIgnoreReturnValue
      private AchievementActionAlertFragment injectAchievementActionAlertFragment(AchievementActionAlertFragment instance) {
        AchievementActionAlertFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AchievementAlertFragment injectAchievementAlertFragment(AchievementAlertFragment instance) {
        AchievementAlertFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AchievementBofAAlertFragment injectAchievementBofAAlertFragment(AchievementBofAAlertFragment instance) {
        AchievementBofAAlertFragment_MembersInjector.injectNavigationRouter(instance, bindNavigationRouterProvider.get());
        AchievementBofAAlertFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AchievementsFragment injectAchievementsFragment(AchievementsFragment instance) {
        AchievementsFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
        AchievementsFragment_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
        AchievementsFragment_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ContactBookFragment injectContactBookFragment(ContactBookFragment instance) {
        ContactBookFragment_MembersInjector.injectNavigationRouter(instance, bindNavigationRouterProvider.get());
        ContactBookFragment_MembersInjector.injectContactRepository(instance, bindContactRepositoryProvider.get());
        return instance;
      }

      /**
       * Three of these values come from the container: feature service, DM session service and DM
       * service.
       */
      @CanIgnoreReturnValue
      private DebugFragment injectDebugFragment(DebugFragment instance) {
        DebugFragment_MembersInjector.injectGpsService(instance, bindGpsManagerProvider.get());
        DebugFragment_MembersInjector.injectDebug(instance, bindDebugManagerProvider.get());
        DebugFragment_MembersInjector.injectRoutes(instance, provideRouterProvider.get());
        DebugFragment_MembersInjector.injectFeatureService(instance, providesFeatureServiceProvider.get());
        DebugFragment_MembersInjector.injectDmSessionService(instance, providesDMSessionServiceProvider.get());
        DebugFragment_MembersInjector.injectDmService(instance, providesDMServiceProvider.get());
        DebugFragment_MembersInjector.injectActivityTracker(instance, providesActivityTrackerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DMHostFragment injectDMHostFragment(DMHostFragment instance) {
        DMHostFragment_MembersInjector.injectFeatureService(instance, providesFeatureServiceProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DMListFragment injectDMListFragment(DMListFragment instance) {
        DMListFragment_MembersInjector.injectApplicationTracker(instance, bindApplicationTrackerProvider.get());
        return instance;
      }

      /**
       * The LOB service comes from the container, and the other values are application-level
       * cached bindings.
       */
      @CanIgnoreReturnValue
      private EarningFragment injectEarningFragment(EarningFragment instance) {
        EarningFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
        EarningFragment_MembersInjector.injectDebug(instance, bindDebugManagerProvider.get());
        EarningFragment_MembersInjector.injectNavigationRouter(instance, bindNavigationRouterProvider.get());
        EarningFragment_MembersInjector.injectUserInteractionTracker(instance, bindUserInteractionTrackerProvider.get());
        EarningFragment_MembersInjector.injectStore(instance, storeProvider.get());
        EarningFragment_MembersInjector.injectLobService(instance, providesLobServiceProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private FreePointsFragment injectFreePointsFragment(FreePointsFragment instance) {
        FreePointsFragment_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
        FreePointsFragment_MembersInjector.injectNavigationRouter(instance, bindNavigationRouterProvider.get());
        FreePointsFragment_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
        FreePointsFragment_MembersInjector.injectErrorTracker(instance, bindErrorTrackerProvider.get());
        return instance;
      }

      /**
       * The converter here is the cached Gson. The three loaders are the ones cached in this
       * fragment component.
       */
      @CanIgnoreReturnValue
      private LeaderboardFragment injectLeaderboardFragment(LeaderboardFragment instance) {
        LeaderboardFragment_MembersInjector.injectConverter(instance, provideGsonProvider.get());
        LeaderboardFragment_MembersInjector.injectMySchoolLoader(instance, bindLeaderBoardMySchoolLoaderProvider.get());
        LeaderboardFragment_MembersInjector.injectAllUsersLoader(instance, bindLeaderBoardAllUsersLoaderProvider.get());
        LeaderboardFragment_MembersInjector.injectAllSchoolsLoader(instance, bindLeaderBoardAllSchoolsLoaderProvider.get());
        return instance;
      }

      /**
       * The message provider is the same cached MessageHandler used in the push-notification
       * handler map.
       */
      @CanIgnoreReturnValue
      private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
        NotificationFragment_MembersInjector.injectMessageProvider(instance, messageHandlerProvider.get());
        NotificationFragment_MembersInjector.injectClientOpenManager(instance, bindClientOpenedManagerProvider.get());
        NotificationFragment_MembersInjector.injectFcmProvider(instance, bindProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private PPAlertDialog injectPPAlertDialog(PPAlertDialog instance) {
        PPAlertDialog_MembersInjector.injectApplication(instance, provideApplicationProvider.get());
        return instance;
      }

      /**
       * The notification settings helper is built anew for each injection.
       */
      @CanIgnoreReturnValue
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
        SettingsFragment_MembersInjector.injectRoutes(instance, provideRouterProvider.get());
        SettingsFragment_MembersInjector.injectNotificationSettingsHelper(instance, getNotificationSettingsHelper());
        SettingsFragment_MembersInjector.injectAutoEarningRepository(instance, bindAutoEarningRepositoryProvider.get());
        SettingsFragment_MembersInjector.injectFeatureService(instance, providesFeatureServiceProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private StoreProfileFragment injectStoreProfileFragment(StoreProfileFragment instance) {
        StoreProfileFragment_MembersInjector.injectPurchaseRepository(instance, bindPurchaseRepositoryProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private WebFragment injectWebFragment(WebFragment instance) {
        WebFragment_MembersInjector.injectRxRoutes(instance, provideRxRouterProvider.get());
        return instance;
      }

      /**
       * The contacts repository here comes from getContactRepository, so it is a new instance
       * rather than the cached one ContactBookFragment receives.
       */
      @CanIgnoreReturnValue
      private LBFriendsFragment injectLBFriendsFragment(LBFriendsFragment instance) {
        LBFriendsFragment_MembersInjector.injectContactRepository(instance, getContactRepository());
        return instance;
      }

      /**
       * Constructs a new helper around the cached analytics routes on each call.
       */
      private NotificationSettingsHelper getNotificationSettingsHelper() {
        return new NotificationSettingsHelper(provideAnalyticsRouterProvider.get());
      }
    }
  }
}
