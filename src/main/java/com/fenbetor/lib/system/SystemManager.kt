/*
 * Keeps the Application handed to boot and starts Settings and AndroidTemporal with it; reading
 * application before boot has run throws an Exception rather than returning null.
 */
package com.fenbetor.lib.system

import android.app.Application
import com.fenbetor.lib.system.settings.Settings
import com.fenbetor.lib.temporal.AndroidTemporal

internal object SystemManager {

    private var _application: Application? = null
    internal val application: Application get() = _application ?: throw Exception("Must boot LibraryManager before other Managers")

    fun boot(application: Application) {
        _application = application

        Settings.boot(application, "com.fenbetor.data.shared")
        AndroidTemporal.boot(application)
    }
}
