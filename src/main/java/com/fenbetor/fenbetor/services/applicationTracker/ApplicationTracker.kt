/*
 * Contract for observing whether the app is in the foreground and which activity is on top, both
 * as streams and as current snapshot values.
 */
package com.fenbetor.fenbetor.services.applicationTracker

import android.app.Activity

import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.system.Optional

import io.reactivex.Flowable

interface ApplicationTracker {
    val rxStatus: Flowable<ApplicationStatus>
    val status: ApplicationStatus
    val rxTopActivity: Flowable<Optional<Activity>>
    val topActivity: Optional<Activity>
}
