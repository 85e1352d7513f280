/*
 * Same load and stop contract as GiftLoader, but reporting the separate LoaderStatus enum.
 */
package com.fenbetor.fenbetor.loaders

import io.reactivex.Flowable

interface Loader {
    val status: LoaderStatus
    val rxStatus: Flowable<LoaderStatus>
    fun load()
    fun stop()
}
