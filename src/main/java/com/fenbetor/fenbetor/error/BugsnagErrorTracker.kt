/*
 * Reports errors, breadcrumbs and the logged-in user's details to Bugsnag through the ErrorTracker
 * interface. Constructing the tracker configures and starts Bugsnag in the init block, so that
 * setup happens before any other method can run. After that, each method forwards straight to a
 * static Bugsnag call, and user data is read from the shared Store singleton.
 */
package com.fenbetor.fenbetor.error

import android.app.Application
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.system.PPBuild
import javax.inject.Inject

class BugsnagErrorTracker @Inject constructor(application: Application): ErrorTracker {

    /**
     * Names of the metadata entries in the "user" tab. logUserInfo and clearUserInfo share these
     * names, so clearing overwrites the same entries that logging wrote.
     */
    companion object Keys {
        const val currentPointsKey = "Current Points"
        const val defaultSchoolKey = "Default School"
        const val currentSchoolKey = "Current School"
        const val featuresKey = "Features"
    }

    private val _aPIKey = "YOUR_BUGSNAG_API_KEY"

    init {
        val config = Configuration(_aPIKey)
        config.appVersion = PPBuild.version
        config.autoCaptureSessions = true

        // The dev, qa and beta variants report under the "debug" stage, and every other variant
        // reports as "production".
        config.releaseStage = when (PPBuild.variant) {
            PPBuild.Variants.dev, PPBuild.Variants.qa, PPBuild.Variants.beta -> "debug"
            else -> "production"
        }

        Bugsnag.init(application, config)
    }

    override fun logHandled(error: Throwable) = Bugsnag.notify(error)

    override fun logHandled(error: Throwable, data: Any) = Bugsnag.notify(error)

    /**
     * If defaultSchool or currentSchool is null, the safe calls send a null id instead of
     * throwing.
     */
    override fun logUserInfo() {
        Bugsnag.setUser(Store.instance.loggedInUser.id.toString(), Store.instance.loggedInUser.email, Store.instance.loggedInUser.name)
        Bugsnag.addToTab("user", defaultSchoolKey, Store.instance.loggedInUser.defaultSchool?.id)
        Bugsnag.addToTab("user", currentPointsKey, Store.instance.loggedInUser.currentPoints)
        Bugsnag.addToTab("user", currentSchoolKey, Store.instance.loggedInUser.currentSchool?.id)
    }

    override fun clearUserInfo() {
        Bugsnag.setUser(null, null, null)
        Bugsnag.addToTab("user", defaultSchoolKey, null)
        Bugsnag.addToTab("user", currentPointsKey, null)
        Bugsnag.addToTab("user", currentSchoolKey, null)
    }

    override fun leaveBreadCrumb(name: String, type: BreadcrumbType) = Bugsnag.leaveBreadcrumb(name, type, mutableMapOf("" to ""))

    override fun leaveBreadCrumb(name: String, type: BreadcrumbType, metaData: Map<String, String>) = Bugsnag.leaveBreadcrumb(name, type, metaData)

}
