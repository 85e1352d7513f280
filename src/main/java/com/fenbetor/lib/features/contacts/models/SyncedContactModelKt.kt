/*
 * Derives minute figures from a SyncedContactModel's second counters as read-only extension
 * properties.
 */
@file:JvmName("SyncedContactModelKt")

package com.fenbetor.lib.features.contacts.models

import com.fenbetor.lib.temporal.duration.seconds

/**
 * Nothing is stored: a copy with a new secondsOffPhone yields a matching value.
 */
val SyncedContactModel.minutesOffPhone: Int
    get() = secondsOffPhone.seconds.toMinutes.toInt()

val SyncedContactModel.dailyMinutesOffPhone: Int
    get() = dailySecondsOffPhone.seconds.toMinutes.toInt()

val SyncedContactModel.weeklyMinutesOffPhone: Int
    get() = weeklySecondsOffPhone.seconds.toMinutes.toInt()
