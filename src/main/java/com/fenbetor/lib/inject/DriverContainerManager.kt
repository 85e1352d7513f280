/*
 * Binds each system driver interface to its Android implementation in the container it is given.
 * Each binding is a registerLazy block whose resolve calls take the Application, and for GPS also
 * a GpsPermissionTracker, from that same container. Neither of those is registered in this file,
 * so the container must supply them before any driver block runs.
 */
package com.fenbetor.lib.inject

import android.app.Application
import com.fenbetor.kinject.Container
import com.fenbetor.kinject.registerLazy
import com.fenbetor.lib.system.activity.ActivityDriver
import com.fenbetor.lib.system.activity.AndroidActivityDriver
import com.fenbetor.lib.system.call.AndroidCallDriver
import com.fenbetor.lib.system.call.CallDriver
import com.fenbetor.lib.system.gps.AndroidGpsDriver
import com.fenbetor.lib.system.gps.GpsDriver
import com.fenbetor.lib.system.gps.GpsPermissionTracker
import com.fenbetor.lib.system.lock.AndroidLockTrackerDriver
import com.fenbetor.lib.system.lock.LockTrackerDriver
import com.fenbetor.lib.system.workmanager.AndroidWorkManagerDriver
import com.fenbetor.lib.system.workmanager.WorkManagerDriver

internal object DriverContainerManager {
    fun injectDrivers(container: Container) {
        // GPS is the only driver here that needs two dependencies.
        container.registerLazy<GpsDriver> {
            AndroidGpsDriver(
                resolve<Application>(),
                resolve<GpsPermissionTracker>()
            )
        }
        container.registerLazy<ActivityDriver> {
            AndroidActivityDriver(resolve<Application>())
        }
        container.registerLazy<CallDriver> {
            AndroidCallDriver(resolve<Application>())
        }
        container.registerLazy<LockTrackerDriver> {
            AndroidLockTrackerDriver(resolve<Application>())
        }
        // WorkManagerDriver is the only binding here that resolves nothing from the container.
        container.registerLazy<WorkManagerDriver> { AndroidWorkManagerDriver() }
    }
}
