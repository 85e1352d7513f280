/*
 * Supplies Android implementations for the shared library's platform interfaces, each bound as a
 * component-wide singleton. Separately, the campus and goal providers are each added to the
 * multibound set of LOBSessionProvider, so a class that injects that set receives both.
 */
package com.fenbetor.di.modules

import com.fenbetor.contacts.AndroidContactsBridge
import com.fenbetor.date.AndroidClockDriver
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider
import com.fenbetor.lib.system.campus.CampusTracker
import com.fenbetor.lib.system.gps.GpsPermissionTracker
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.platform.AndroidPlatformInfo
import com.fenbetor.fenbetor.earning.AndroidLibCampusTracker
import com.fenbetor.fenbetor.earning.providers.CampusProvider
import com.fenbetor.fenbetor.earning.providers.GoalProvider
import com.fenbetor.fenbetor.services.gps.AndroidGpsPermissionTracker
import com.fenbetor.user.AndroidUserInfo

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import javax.inject.Singleton

@Module
abstract class SharedLibraryModule {

    // User Provider
    @Binds
    @Singleton
    abstract fun bindUserInfo(userInfo: AndroidUserInfo) : UserInfo

    // Clock Driver
    @Binds
    @Singleton
    abstract fun bindClockDriver(clockDriver: AndroidClockDriver) : ClockDriver

    // Campus Tracker
    @Binds
    @Singleton
    abstract fun bindCampusTracker(campusTracker: AndroidLibCampusTracker) : CampusTracker

    // Platform Info
    @Binds
    @Singleton
    abstract fun bindPlatformInfo(platformInfo: AndroidPlatformInfo) : PlatformInfo

    // GPS Permission Tracker
    @Binds
    @Singleton
    abstract fun bindGpsPermissionTracker(gpsPermissionTracker: AndroidGpsPermissionTracker) : GpsPermissionTracker

    // Contacts Bridge
    @Binds
    @Singleton
    abstract fun bindContactsBridge(contactsBridge: AndroidContactsBridge) : ContactsBridge

    /**
     * Feature Campus Provider
     */
    @Binds
    @IntoSet
    abstract fun bindCampusProvider(campusProvider: CampusProvider) : LOBSessionProvider

    /**
     * Goals Provider
     */
    @Binds
    @IntoSet
    abstract fun bindGoalProvider(goalProvider: GoalProvider) : LOBSessionProvider
}
