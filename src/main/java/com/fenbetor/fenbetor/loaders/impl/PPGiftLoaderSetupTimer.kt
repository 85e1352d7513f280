/*
 * Schedules the next gift load from the stored lastUpdated stamp, or loads at once when there is
 * no stamp or no stored category.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.minutes
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.toSeconds
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

internal fun PPGiftLoader.setupTimerLoop() {
    if (sharedPreferences.contains(PPGiftLoader.Keys.lastUpdated) && database.categoryDao().count() != 0) {
        // The contains check above keeps this non-null.
        val lastUpdated = sharedPreferences.getString(PPGiftLoader.Keys.lastUpdated, null)!!
        val difference = (LocalDateTime(lastUpdated) - Clock.now()).abs()
        // Reload as soon as 30 minutes have passed since the last update
        val time = if (difference >= 30.minutes) 0.seconds else (difference - 30.minutes).abs()

        // Example: updated 10 minutes ago gives a difference of 10 and a wait of |10 − 30| = 20
        // minutes. The subscription is held in _timerBag.
        Observable.timer(time.toSeconds, TimeUnit.SECONDS)
                .subscribe { load() }
                .addTo(_timerBag)
    } else {
        load()
    }
}
