/*
 * Loader contract: start or stop loading, with status read directly or streamed through an RxJava
 * Flowable.
 */
package com.fenbetor.fenbetor.loaders

import io.reactivex.Flowable

interface GiftLoader {
    val status: Status
    val rxStatus: Flowable<Status>
    enum class Status{ Loading, Error, Done }
    fun load()
    fun stop()
}
