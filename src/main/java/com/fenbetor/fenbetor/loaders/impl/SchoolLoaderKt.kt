/*
 * Lets a coroutine suspend until SchoolLoader reports Done, resuming once on the first Done
 * status, including the current one if it is already Done.
 */
@file:JvmName("SchoolLoaderKt")

package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.loaders.LoaderStatus

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun SchoolLoader.suspendUntilReady() = suspendCoroutine<Unit> { continuation ->
    rxStatus
            .background()
            .skipWhile { it != LoaderStatus.Done }.take(1)
            .subscribe { continuation.resume(Unit) }
}
