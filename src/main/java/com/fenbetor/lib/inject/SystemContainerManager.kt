/*
 * Assembles one container that holds both the Android drivers and the services built on them.
 * buildContainer first has DriverContainerManager add the driver bindings, then injectSystem binds
 * each service interface to a PP implementation. Each PP block resolves the matching driver from
 * the same container. Nothing here assigns the container property, so any caller that reads it
 * must set it first.
 */
package com.fenbetor.lib.inject

import com.fenbetor.kinject.Container
import com.fenbetor.kinject.registerLazy
import com.fenbetor.lib.system.activity.ActivityDriver
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.activity.impl.PPActivityTracker
import com.fenbetor.lib.system.call.CallDriver
import com.fenbetor.lib.system.call.CallService
import com.fenbetor.lib.system.call.impl.PPCallService
import com.fenbetor.lib.system.gps.GpsDriver
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.lib.system.gps.impl.PPGpsTracker
import com.fenbetor.lib.system.lock.LockTracker
import com.fenbetor.lib.system.lock.LockTrackerDriver
import com.fenbetor.lib.system.lock.impl.PPLockTracker
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.system.workmanager.PPWorkManager
import com.fenbetor.lib.system.workmanager.WorkManager
import com.fenbetor.lib.system.workmanager.WorkManagerDriver

object SystemContainerManager {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var container: Container

    // Builds a new container with drivers and system services; the stored container is left untouched.
    fun buildContainer(): Container {
        val container = Container()
        DriverContainerManager.injectDrivers(container)
        injectSystem(container)
        return container
    }

    private fun injectSystem(container: Container) {
        // ActivityTracker also resolves PlatformInfo, which neither this file nor
        // DriverContainerManager registers. It must therefore reach the container by some other
        // route before this block runs.
        container.registerLazy<ActivityTracker> {
            PPActivityTracker(
                resolve<ActivityDriver>(),
                resolve<PlatformInfo>()
            )
        }
        container.registerLazy<CallService> {
            PPCallService(
                resolve<CallDriver>()
            )
        }
        container.registerLazy<GpsTracker> {
            PPGpsTracker(
                resolve<GpsDriver>()
            )
        }
        container.registerLazy<LockTracker> {
            PPLockTracker(
                resolve<LockTrackerDriver>()
            )
        }
        container.registerLazy<WorkManager> {
            PPWorkManager(
                resolve<WorkManagerDriver>()
            )
        }
    }
}
