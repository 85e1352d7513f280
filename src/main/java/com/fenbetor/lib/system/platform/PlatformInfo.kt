/*
 * Read-only application version and device properties, supplied by an implementation.
 */
package com.fenbetor.lib.system.platform

interface PlatformInfo {
    // application
    val appVersion: String

    // device
    val deviceId: String
    val deviceModel: String
    val os: String
    val osVersion: String
    val isDebug: Boolean
}
