/*
 * Starts the whole app process. It builds the Dagger component and injects this class first. It
 * then boots the shared library managers with the same DI container and initialises the SDKs. It
 * registers navigation maps and ties Drive Mode to the feature flags. Most steps depend on fields
 * that only the component injection fills, so createApplicationComponent has to run before
 * anything else in onCreate. Work that runs for a long time is launched as coroutines in the
 * class's own IO scope, while Rx subscriptions are collected in _disposeBag.
 */
package com.fenbetor.fenbetor.system

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate

import com.facebook.FacebookSdk
import com.jakewharton.threetenabp.AndroidThreeTen
import com.fenbetor.channel.asFlowable
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.components.DaggerApplicationComponent
import com.fenbetor.di.modules.ApplicationModule
import com.fenbetor.di.modules.RouterModule
import com.fenbetor.kinject.Container
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.inject.SystemContainerManager
import com.fenbetor.lib.system.SystemManager
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.geocoding.AndroidGeocoderManager
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.sql.AndroidSqlManager
import com.fenbetor.lib.temporal.AndroidTemporal
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.owners.LifecycleOwnerApplication
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytic.event.AnalyticEventManager
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmManager
import com.fenbetor.fenbetor.earning.drive.DMRoutingMap
import com.fenbetor.fenbetor.earning.drive.PPDrivingNotificationService
import com.fenbetor.fenbetor.earning.lobby.LOBRoutingMap
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.mixpanel.MixpanelManager
import com.fenbetor.fenbetor.onboarding.OBRoutingMap
import com.fenbetor.fenbetor.services.reachability.ReachabilityService
import com.fenbetor.fenbetor.topactivity.TopActivityManager
import com.fenbetor.fenbetor.version.VersionManager
import com.fenbetor.system.SystemPatternMap
import com.fenbetor.system.SystemRoutingMap
import com.fenbetor.user.clientopened.ClientOpenManager

import io.branch.referral.Branch
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combineLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

/**
 * Every launch in this class runs on Dispatchers.IO unless it switches context itself, as the
 * Drive Mode block does when it starts a service.
 */
class FenbeTorApplication : LifecycleOwnerApplication(), ApplicationComponentInjected,
        CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * These lateinit fields stay unset until applicationComponent.inject(this) runs in
     * createApplicationComponent, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var httpManager: HttpManager
    @Inject lateinit var versionManager: VersionManager
    @Inject lateinit var debug: DebugInterface
    @Inject lateinit var dmSessionService: DMSessionService
    @Inject lateinit var lockTracker: LockTracker
    @Inject lateinit var navigationHelper: NavigationHelper
    @Inject lateinit var container: Container
    @Inject lateinit var tokenRepository: TokenRepositoryInterface
    @Inject lateinit var clockDriver: ClockDriver
    @Inject lateinit var autoEarningManager: AutoEarningAlarmManager
    @Inject lateinit var topActivityManager: TopActivityManager
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var clientOpenedManager: ClientOpenManager

    /**
     * Holds the Rx subscriptions made by setUpDrive and setUpAutoEarning, so that they stay
     * referenced for the application's lifetime.
     */
    private val _disposeBag = CompositeDisposable()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can already be loaded when onCreate starts using them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Time zone data is loaded before the component is built, because anything built later,
        // such as the clock booted in preload, may use it.
        AndroidThreeTen.init(this)

        // The order matters here: bootLibrary reads the injected container, httpManager and
        // tokenRepository, and it would fail if it ran before injection.
        createApplicationComponent()
        bootLibrary()

        CalligraphyConfig.initDefault(
                CalligraphyConfig.Builder()
                        .setDefaultFontPath("Montserrat-Regular.otf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()

        )

        //Register application lifecycle callbacks
        this.registerActivityLifecycleCallbacks(LifeCycleHandler())


        FacebookSdk.sdkInitialize(this)
        ReachabilityService.instance.start(this)

        MixpanelManager().initialize()

        Branch.enableLogging()
        Branch.getAutoInstance(this)

        AnalyticEventManager().initialize()

        debug.goalModeFeatureSwitch = true

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        //Ignore errors that reach RxJava's global error handler
        RxJavaPlugins.setErrorHandler {}

        preload()

        versionManager.start()

        setUpNavigation()
        setUpDrive()

        clientOpenedManager.boot()
    }

    /**
     * EndpointStore.boot has to come before the builder, because RouterModule is built with
     * EndpointStore.endPoint. Touching applicationComponent.store creates it eagerly before this
     * object is injected.
     */
    private fun createApplicationComponent() {
        //Boot end point....
        EndpointStore.boot(this)

        //Build component
        val applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .routerModule(RouterModule(EndpointStore.endPoint))
                .build()

        //Attach component
        ComponentInjectMap.applicationComponent = applicationComponent

        //Instantiate store
        applicationComponent.store

        //Inject this application
        applicationComponent.inject(this)
    }

    /**
     * Publishes the injected container to the core library and boots its managers before any
     * presenter or HTTP call can need them.
     */
    @SuppressLint("CheckResult")
    private fun bootLibrary() {
        //Share a container between core library and application to allow for di
        SystemContainerManager.container = container

        //Boot core managers
        SystemManager.boot(this)
        AndroidSqlManager.boot(this)
        AndroidTemporal.boot(clockDriver)
        AndroidGeocoderManager.boot(this)

        //Boot presenters
        Presenters.setContainer(container)
        KeyedPresenters.setContainer(container)

        httpManager.settings {
            domain = EndpointStore.endPoint.removePrefix("https://")
            token = tokenRepository.getCurrentToken()
        }

        val tokenS = applicationComponent.tokenRepository.listenCurrentToken()
        val endPointS = EndpointStore.listenEndPoint()

        // combineLatest emits only after both the token flow and the endpoint flow have produced a
        // value. After that, any change to either one re-applies both together, so a new token
        // keeps the current domain and a new endpoint keeps the current token.
        launch {
            tokenS.combineLatest(endPointS) { t, e ->
                t to e
            }.collect { (t, e) ->
                httpManager.settings {
                    domain = e.removePrefix("https://")
                    token = t
                }
            }
        }
    }

    /**
     * Reading these component properties and the injected topActivityManager forces their objects
     * to be created at startup rather than on first use. The clock is booted and lock tracking is
     * started synchronously, while the auto earning start runs in the IO scope.
     */
    private fun preload() {
        applicationComponent.tiRepository
        applicationComponent.firebaseAuthManager
        applicationComponent.fcmHandlerManager
        topActivityManager
        applicationComponent.clock.boot()
        lockTracker.start()
        launch {
            autoEarningManager.start()
        }
    }

    /**
     * Each map is handed to NavigationRouter during onCreate, so routes from the system, Drive
     * Mode, lobby and onboarding areas are all known before any activity navigates.
     */
    private fun setUpNavigation() {
        //System controlled navigations
        NavigationRouter.register(SystemRoutingMap())
        NavigationRouter.register(SystemPatternMap())

        //Drive Mode Routing
        NavigationRouter.register(DMRoutingMap())

        //Lobby Routing
        NavigationRouter.register(LOBRoutingMap())

        //Onboarding Routing
        NavigationRouter.register(OBRoutingMap())
    }

    /**
     * A Drive Mode session runs only while both the user flag and the code flag are true. For
     * example, user=true with code=false gives false and calls stop(). Nothing happens until both
     * flags have emitted at least once.
     */
    private fun setUpDrive() {
        val featureService = container.resolve<FeatureService>()

        val userEnabled = featureService.listenUserEnabled(Feature.DriveMode).asFlowable()
        val codeEnabled = featureService.listenCodeEnabled(Feature.DriveMode).asFlowable()

        Flowables.combineLatest(userEnabled, codeEnabled) { user, code ->
            user && code
        }.subscribe { enabled ->
            if (enabled) dmSessionService.start()
            else dmSessionService.stop()
        }.addTo(_disposeBag)

        // distinctUntilChanged lets only a change in the session state through, so a run of
        // repeated true values starts the notification service once. A false value does nothing
        // here.
        launch {
            dmSessionService.listenToSessionInProgress()
                    .distinctUntilChanged()
                    .consumeEach { dmSession ->
                        if (dmSession) {
                            val ppDriveStartIntent = Intent(this@FenbeTorApplication,
                                    PPDrivingNotificationService::class.java)
                            // Starting the service is switched to the main thread, because this
                            // collector otherwise runs on the IO dispatcher.
                            withContext(Dispatchers.Main) {
                                // From API 26 (Oreo) onward, a service started while the app may
                                // be in the background has to be started with
                                // startForegroundService.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    applicationContext.startForegroundService(ppDriveStartIntent)
                                } else {
                                    applicationContext.startService(ppDriveStartIntent)
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Combines the user flag and the code flag for Feature.AutoEarning with the same AND rule as
     * setUpDrive, and keeps the subscription in _disposeBag.
     */
    private fun setUpAutoEarning() {
        val featureService = container.resolve<FeatureService>()

        val userEnabled = featureService.listenUserEnabled(Feature.AutoEarning).asFlowable()
        val codeEnabled = featureService.listenCodeEnabled(Feature.AutoEarning).asFlowable()

        Flowables.combineLatest(userEnabled, codeEnabled) { user, code ->
            user && code
        }.subscribe { _ ->
        }.addTo(_disposeBag)
    }
}
