/*
 * Defines the error-reporting operations the app calls: logging handled errors, leaving
 * breadcrumbs, and attaching or clearing the current user's details.
 */
package com.fenbetor.fenbetor.error

import com.bugsnag.android.BreadcrumbType

interface ErrorTracker {

    fun logHandled(error: Throwable)

    fun logHandled(error: Throwable, data: Any)

    fun leaveBreadCrumb(name: String, type: BreadcrumbType)

    fun leaveBreadCrumb(name: String, type: BreadcrumbType, metaData: Map<String, String>)

    fun logUserInfo()

    fun clearUserInfo()
}
