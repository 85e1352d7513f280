/*
 * Declares the app-wide singleton Dagger graph, built from the listed modules, and the extension
 * helpers read an instance of it from ComponentInjectMap. Its members work together in three ways.
 * Provision properties expose bindings to code that cannot take injection. Inject overloads fill
 * @Inject fields of objects the framework creates. Two factory methods open child graphs, one for
 * activities and one for view models that carry an argument bundle.
 */
package com.fenbetor.di.components

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.content.SharedPreferences

import com.google.gson.Gson
import com.fenbetor.di.modules.ActivityModule
import com.fenbetor.di.modules.ApplicationModule
import com.fenbetor.di.modules.BoundServiceModule
import com.fenbetor.di.modules.ContainerModule
import com.fenbetor.di.modules.DatabaseModule
import com.fenbetor.di.modules.EarningProvidesModule
import com.fenbetor.di.modules.FCMHandlerModule
import com.fenbetor.di.modules.FCMModule
import com.fenbetor.di.modules.FirebaseModule
import com.fenbetor.di.modules.LoaderModule
import com.fenbetor.di.modules.ManagerModule
import com.fenbetor.di.modules.MoshiModule
import com.fenbetor.di.modules.NavigationModule
import com.fenbetor.di.modules.PresentersModule
import com.fenbetor.di.modules.PushNotificationModule
import com.fenbetor.di.modules.RepositoryModule
import com.fenbetor.di.modules.RouterModule
import com.fenbetor.di.modules.SharedLibraryModule
import com.fenbetor.di.modules.SystemModule
import com.fenbetor.di.modules.TrackerModule
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fcm.FCMHandlerManager
import com.fenbetor.fcm.FCMManager
import com.fenbetor.fcm.FCMNotificationService
import com.fenbetor.features.FeatureManager
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebasePhotoManager
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.analytic.event.AnalyticEventManager
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager
import com.fenbetor.fenbetor.analytics.GiftPageAnalyticsInterface
import com.fenbetor.fenbetor.clock.SecureClock
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmReceiver
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningService
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusService
import com.fenbetor.fenbetor.earning.drive.PPDrivingNotificationService
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalService
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryCompanyViewModel
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryViewModel
import com.fenbetor.fenbetor.gifts.viewModels.impl.CompanyProfileViewModel
import com.fenbetor.fenbetor.gifts.viewModels.impl.CouponViewModel
import com.fenbetor.fenbetor.gifts.viewModels.impl.CurrentCouponViewModel
import com.fenbetor.fenbetor.lock.LockReceiver
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes
import com.fenbetor.fenbetor.login.server.PhoneLoginServerService
import com.fenbetor.fenbetor.notifications.services.NotificationPermissionsService
import com.fenbetor.fenbetor.notifications.services.PushNotificationListenerService
import com.fenbetor.fenbetor.notifications.services.TokenRegistrationService
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.root.services.RootCheckService
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.geoFence.GeoFenceTransitionsJobIntentService
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.services.server.ServerService
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import com.fenbetor.fenbetor.system.AppBootedReceiver
import com.fenbetor.fenbetor.system.FenbeTorApplication
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.TISyncWorker
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import com.fenbetor.user.clientopened.workers.ClientOpenWorker
import com.squareup.moshi.Moshi

import dagger.Component

import javax.inject.Singleton

@Component(
    modules = [
        ApplicationModule::class,
        RepositoryModule::class,
        TrackerModule::class,
        SystemModule::class,
        NavigationModule::class,
        ManagerModule::class,
        EarningProvidesModule::class,
        DatabaseModule::class,
        RouterModule::class,
        BoundServiceModule::class,
        PushNotificationModule::class,
        FirebaseModule::class,
        MoshiModule::class,
        LoaderModule::class,
        FCMHandlerModule::class,
        FCMModule::class,
        PresentersModule::class,
        SharedLibraryModule::class,
        ContainerModule::class
    ]
)
@Singleton
interface ApplicationComponent {
    /**
     * This should have all the dependency providers for things that are needed around the
     * application. this will provide result of those for code that cant use injection
     */

    val application: Application

    /**
     * Provision properties like this one hand bindings to code without injection. Repeated reads
     * return the same object only if the binding is scoped.
     */
    val routes: ServerService

    val rxRoutes: RxServerService

    val giftsRoutes: GiftsRoutes

    val phoneLoginRoutes: PhoneLoginRoutes

    val navigationHelper: NavigationHelper

    val store: Store

    /**
     * The Disk and Memory qualifiers split PPDatabase into two separate bindings. Without them,
     * Dagger would reject the duplicate type.
     */
    @get:Disk
    val database: PPDatabase

    @get:Memory
    val memoryDatabase: PPDatabase

    val gpsService: GpsService

    val campusTracker: CampusTracker

    val giftPageAnalytics: GiftPageAnalyticsInterface

    val clock: SecureClock

    val errorTracker: ErrorTracker

    val applicationTracker: ApplicationTracker

    val firebaseAuthManager: FirebaseAuthManager

    val photoManager: FirebasePhotoManager

    val fcmManager: FCMManager

    val fcmHandlerManager: FCMHandlerManager

    val couponRepository: CouponRepositoryInterface

    val userRepository: UserRepositoryInterface

    val purchaseRepository: PurchaseRepositoryInterface

    val tokenRepository: TokenRepositoryInterface

    val obRepository: OBRepository

    val sharedPreferences: SharedPreferences

    val analyticEventManager: AnalyticEventManager

    val reviewPromptManager: ReviewPromptManager

    val debug: DebugInterface

    val moshi: Moshi

    val gson: Gson

    val phoneLoginServerService: PhoneLoginServerService

    val featureManager: FeatureManager

    /**
     * Each call returns a new ActivityComponent that sees all bindings here. Its activity-scoped
     * objects live only within that instance.
     */
    fun createActivityComponent(activityModule: ActivityModule): ActivityComponent

    //Services
    fun inject(service: RootCheckService)

    fun inject(service: PushNotificationListenerService)

    fun inject(service: TokenRegistrationService)

    fun inject(service: NotificationPermissionsService)

    fun inject(service: FCMNotificationService)

    fun inject(application: FenbeTorApplication)

    fun inject(receiver: AppBootedReceiver)

    //ViewModels
    fun inject(viewModel: ViewModel)

    //ViewModels Gifts
    fun inject(viewModel: CategoryViewModel)

    /**
     * Dagger injects by the declared parameter type, so each concrete view model needs its own
     * overload. Passed as a plain ViewModel, its own fields would stay unset.
     */
    fun inject(viewModel: CategoryCompanyViewModel)

    fun inject(viewModel: CouponViewModel)

    fun inject(viewModel: CompanyProfileViewModel)

    fun inject(viewModel: CurrentCouponViewModel)

    //Teacher Incentives
    fun inject(worker: TISyncWorker)

    /**
     * Passing a subclass here fills only the fields declared on TIBaseViewModel and its
     * superclasses, not the ones the subclass adds.
     */
    fun inject(viewModel: TIBaseViewModel)

    val tiRepository: TIRepository

    //Broadcast Receiver
    fun inject(receiver: LockReceiver)

    /**
     * The system creates a new receiver for each broadcast it delivers, so each instance needs
     * this call before its fields are read.
     */
    fun inject(receiver: AutoEarningAlarmReceiver)

    //Earning Services
    fun inject(service: PPGoalService)

    fun inject(service: PPAutoEarningService)

    fun inject(service: PPDrivingNotificationService)

    fun inject(service: PPCampusService)

    fun inject(service: GeoFenceTransitionsJobIntentService)

    //Specific Client Open Worker
    fun inject(worker: ClientOpenWorker)

    /**
     * Used by the getViewModel helpers. Each call builds a new child graph holding that argument
     * bundle, and that graph's factory is handed to the view model provider.
     */
    fun plusViewModel(argsModule: ViewModelArgsModule) : ViewModelComponent
}
