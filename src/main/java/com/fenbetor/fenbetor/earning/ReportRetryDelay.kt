/*
 * Backoff for retryWhen: each upstream error schedules a resubscription after a delay that doubles
 * each time.
 */
package com.fenbetor.fenbetor.earning

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import kotlin.math.pow

/**
 * Retries the report with an exponentially growing delay.
 */
object ReportRetryDelay : Function<Observable<Throwable>, ObservableSource<*>> {
    override fun apply(errors: Observable<Throwable>): Observable<Long> {
        var count = 1.0
        // count is raised before it is used, so the delays run 2, 4 and then 8 seconds.
        return errors.flatMap { error -> count++; Observable.timer(2.0.pow(count - 1).toLong(), TimeUnit.SECONDS) }
    }
}
