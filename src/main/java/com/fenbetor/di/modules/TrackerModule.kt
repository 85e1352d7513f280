package com.fenbetor.di.modules

import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.impl.GeofenceCampusTracker
import com.fenbetor.fenbetor.error.BugsnagErrorTracker
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.impl.PPLockTracker
import com.fenbetor.fenbetor.lock.impl.PPUserInteractionTracker
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.impl.PPApplicationTracker
import com.fenbetor.fenbetor.services.gps.GpsPermissionsTracker
import com.fenbetor.fenbetor.services.gps.LocationModeTracker
import com.fenbetor.fenbetor.services.gps.LocationSettingsTracker
import com.fenbetor.fenbetor.services.gps.PlayServicesTracker
import com.fenbetor.fenbetor.services.gps.impl.PPGpsPermissionsTracker
import com.fenbetor.fenbetor.services.gps.impl.PPLocationModeTracker
import com.fenbetor.fenbetor.services.gps.impl.PPLocationSettingsTracker
import com.fenbetor.fenbetor.services.gps.impl.PPPlayServicesTracker
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * A dagger module to provide system trackers
 */
@Module
abstract class TrackerModule {

    // region "Earning"
    /**
     * Provide the campus tracker
     */
    @Binds
    @Singleton
    abstract fun bindCampusTracker(campusTracker: GeofenceCampusTracker): CampusTracker
    // endregion

    // region "Lock"

    /**
     * Provide the application tracker
     */
    @Binds
    @Singleton
    abstract fun bindApplicationTracker(applicationTracker: PPApplicationTracker) : ApplicationTracker

    /**
     * Provide the lock tracker
     */
    @Binds
    @Singleton
    abstract fun bindLockTracker(tracker: PPLockTracker): LockTracker

    /**
     * Provide the user interaction tracker
     */
    @Binds
    @Singleton
    abstract fun bindUserInteractionTracker(userInteractionTracker: PPUserInteractionTracker): UserInteractionTracker
    // endregion

    // region "GPS"
    /**
     * Provide the gps permissions tracker
     */
    @Binds
    @Singleton
    abstract fun bindGpsPermissionsTracker(gpsPermissionsTracker: PPGpsPermissionsTracker): GpsPermissionsTracker

    /**
     * Provide the play services tracker
     */
    @Binds
    @Singleton
    abstract fun bindPlayServicesTracker(playServicesTracker: PPPlayServicesTracker): PlayServicesTracker

    /**
     * Provide the location settings tracker
     */
    @Binds
    @Singleton
    abstract fun bindLocationSettingsTracker(locationSettingsTracker: PPLocationSettingsTracker): LocationSettingsTracker
    // endregion

    // region "GPS"
    /**
     * Provide the location mode tracker
     */
    @Binds
    @Singleton
    abstract fun bindLocationModeTracker(locationModeTracker: PPLocationModeTracker): LocationModeTracker
    // endregion

    // region "Error"
    /**
     * Provide the error tracker
     */
    @Binds
    @Singleton
    abstract fun bindErrorTracker(errorTracker: BugsnagErrorTracker): ErrorTracker
    // endregion
}
