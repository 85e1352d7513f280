/*
 * Shared clock source that Clock reads and AndroidTemporal.boot assigns; reading it before
 * assignment throws.
 */
@file:JvmName("ClockKt")

package com.fenbetor.lib.temporal

lateinit var driver: ClockDriver
