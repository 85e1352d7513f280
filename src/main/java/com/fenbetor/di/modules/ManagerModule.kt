/*
 * Wires each app service interface to a single implementation. Every binding is @Singleton, so all
 * injections of an interface in the application component share one object. Dagger matches
 * bindings by return type and qualifier only: the method names are never called, and the order of
 * @Singleton and @Binds on a method has no effect. Each implementation type must itself be
 * constructible by the graph. A second unqualified binding for any of these interfaces would be a
 * compile-time duplicate.
 */
package com.fenbetor.di.modules

import com.fenbetor.fcm.FCMManager
import com.fenbetor.fcm.impl.PPFCMManager
import com.fenbetor.features.FeatureManager
import com.fenbetor.features.impl.PPFeatureManager
import com.fenbetor.firebase.FirebaseRemoteConfigManager
import com.fenbetor.firebase.impl.PPFirebaseRemoteConfigManager
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager
import com.fenbetor.fenbetor.analytic.event.reviewprompt.impl.PPReviewPromptManager
import com.fenbetor.fenbetor.bizcards.BusinessCardInterface
import com.fenbetor.fenbetor.bizcards.BusinessCardService
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.debug.PPDebug
import com.fenbetor.fenbetor.deeplinking.BranchIODeepLinkingService
import com.fenbetor.fenbetor.deeplinking.DeepLinkingService
import com.fenbetor.fenbetor.destinations.DestinationInterface
import com.fenbetor.fenbetor.destinations.DestinationService
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.GeofenceManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningAlarmManager
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningManager
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusManager
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalManager
import com.fenbetor.fenbetor.earning.impl.PPEarningNotificationManager
import com.fenbetor.fenbetor.earning.impl.PPGeofenceManager
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService
import com.fenbetor.fenbetor.services.geoFence.impl.PPGeoFenceService
import com.fenbetor.fenbetor.services.gps.GpsObservableFactory
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.impl.PPGpsObservableFactory
import com.fenbetor.fenbetor.services.gps.impl.PPGpsService
import com.fenbetor.fenbetor.topactivity.TopActivityManager
import com.fenbetor.fenbetor.topactivity.impl.PPTopActivityManager
import com.fenbetor.fenbetor.version.VersionManager
import com.fenbetor.fenbetor.version.impl.PPVersionManager
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.impl.PPTIManager
import com.fenbetor.user.clientopened.ClientOpenManager
import com.fenbetor.user.clientopened.impl.PPClientOpenManager
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ManagerModule {

    @Binds
    @Singleton
    abstract fun bindTopActivityManager(topActivityManager: PPTopActivityManager): TopActivityManager

    @Binds
    @Singleton
    abstract fun bindEarningNotificationManager(earningNotificationManager: PPEarningNotificationManager): EarningNotificationManager

    /**
     * GeofenceManager here and GeoFenceService below differ only in casing but are separate
     * interfaces with separate implementations, so injecting one does not give the other.
     */
    @Binds
    @Singleton
    abstract fun bindGeofenceManager(geofenceManager: PPGeofenceManager): GeofenceManager

    @Singleton
    @Binds
    abstract fun bindGeoFenceManager(geoFenceManager: PPGeoFenceService): GeoFenceService

    /**
     * Here the concrete class is BusinessCardService and the injectable type is
     * BusinessCardInterface, the reverse of the naming used for GeoFenceService.
     */
    @Singleton
    @Binds
    abstract fun bindBusinessCardManager(businessCardManager: BusinessCardService): BusinessCardInterface

    @Singleton
    @Binds
    abstract fun bindGoalManger(goalManager: PPGoalManager): GoalManager

    @Singleton
    @Binds
    abstract fun bindCampusManager(campusManager: PPCampusManager): CampusManager

    /**
     * The same pattern applies: DestinationService is the concrete class, and DestinationInterface
     * is the type to inject.
     */
    @Singleton
    @Binds
    abstract fun bindDestinationService(destinationService: DestinationService): DestinationInterface

    @Singleton
    @Binds
    abstract fun bindTIManager(tiManager: PPTIManager): TIManager

    @Singleton
    @Binds
    abstract fun bindFeatureManager(featureManager: PPFeatureManager): FeatureManager

    /**
     * FCMManager is bound here, while FCMProvider and FCMHandlerManager are bound in FCMModule;
     * binding FCMManager there as well would duplicate it.
     */
    @Singleton
    @Binds
    abstract fun bindFCMManager(fcmManager: PPFCMManager): FCMManager

    @Singleton
    @Binds
    abstract fun bindAutoEarningAlarmManager(autoEarningAlarmManager: PPAutoEarningAlarmManager): AutoEarningAlarmManager

    @Singleton
    @Binds
    abstract fun bindAutoEarningManager(autoEarningManager: PPAutoEarningManager): AutoEarningManager

    @Singleton
    @Binds
    abstract fun bindDebugManager(debug: PPDebug): DebugInterface

    /**
     * Anything that injects DeepLinkingService receives BranchIODeepLinkingService, so changing
     * the implementation means changing only this parameter type.
     */
    @Singleton
    @Binds
    abstract fun bindDeepLinkingService(deepLinkingService: BranchIODeepLinkingService): DeepLinkingService

    @Singleton
    @Binds
    abstract fun bindVersionManager(versionManager: PPVersionManager): VersionManager

    @Singleton
    @Binds
    abstract fun bindReviewPromptManager(reviewPromptManager: PPReviewPromptManager): ReviewPromptManager

    /**
     * GpsService and GpsObservableFactory are separate singletons with separate implementations.
     */
    @Singleton
    @Binds
    abstract fun bindGpsManager(gpsService: PPGpsService): GpsService

    @Singleton
    @Binds
    abstract fun bindGpsObservableFactory(gpsObservableFactory: PPGpsObservableFactory): GpsObservableFactory

    /**
     * FirebaseRemoteConfigManager is bound here rather than in FirebaseModule with the other
     * Firebase wrappers; binding it in both would be a duplicate-binding error.
     */
    @Singleton
    @Binds
    abstract fun bindFirebaseRemoteConfigManager(firebaseRemoteConfigManager: PPFirebaseRemoteConfigManager): FirebaseRemoteConfigManager

    @Singleton
    @Binds
    abstract fun bindClientOpenedManager(clientOpenedManager: PPClientOpenManager): ClientOpenManager
}
