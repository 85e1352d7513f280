// Stand-in for Bugsnag's BreadcrumbType (bugsnag-android is not served).
package com.bugsnag.android;

/**
 * Bugsnag's enum also has ERROR, MANUAL, NAVIGATION, STATE and USER.
 */
public enum BreadcrumbType {
    LOG,
    PROCESS,
    REQUEST
}
