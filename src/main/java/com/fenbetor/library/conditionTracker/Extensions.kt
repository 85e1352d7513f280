/*
 * Subscribes on the IO scheduler and delivers results on the Android main thread, for
 * network-style work.
 */
package com.fenbetor.library.conditionTracker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.network(): Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
