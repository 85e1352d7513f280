/*
 * Push payload contract that reports its kind; the empty companion lets extension functions be
 * declared on FCMData.Companion.
 */
package com.fenbetor.fcm.data

interface FCMData {
    val type: FCMDataType

    companion object
}
