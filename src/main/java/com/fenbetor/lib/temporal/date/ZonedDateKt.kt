package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

//region Companion

fun ZonedDate.Companion.now(): ZonedDate = Clock.secureZonedDateTime().toDate()

//endregion
