/*
 * Moshi-serialized record of a device's push token, OS, versions and identifier, visible only
 * within its module.
 */
package com.fenbetor.fenbetor.notifications.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FCMDevice(
        val token: String,
        val os: String,
        val osVersion: String,
        val uuid: String,
        val appVersion: String)
