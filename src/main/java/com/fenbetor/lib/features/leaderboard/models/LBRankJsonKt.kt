/*
 * Converts a rank entry's optional second counts into Int minutes, using zero when any step is
 * null.
 */
@file:JvmName("LBRankJsonKt")

package com.fenbetor.lib.features.leaderboard.models

import com.fenbetor.lib.temporal.duration.seconds

/**
 * For example, a null seconds_off_phone gives 0.
 */
val LBRankJson.minutesOffPhone: Int
    get() = seconds_off_phone?.let { it.seconds?.toMinutes?.toInt() } ?: 0

val LBRankJson.dailyMinutesOffPhone: Int
    get() = daily_seconds_off_phone?.let { it.seconds?.toMinutes?.toInt() } ?: 0

val LBRankJson.weeklyMinutesOffPhone: Int
    get() = weekly_seconds_off_phone?.let { it.seconds?.toMinutes?.toInt() } ?: 0
