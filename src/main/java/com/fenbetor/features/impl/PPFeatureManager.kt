/*
 * Concrete manager whose code-level flags come only from features.json. Setting them does nothing,
 * so observing one yields its current value once per subscription.
 */
package com.fenbetor.features.impl

import android.app.Application
import android.content.SharedPreferences

import com.fenbetor.features.models.Feature

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import javax.inject.Inject

class PPFeatureManager @Inject constructor(
    application: Application,
    sharedPreferences: SharedPreferences
) : BaseFeatureManager(application, sharedPreferences) {

    override fun setCodeEnabled(feature: Feature, enabled: Boolean) {
        // Does nothing.
    }

    override fun listenCodeEnabled(feature: Feature): Flowable<Boolean> {
        // LATEST keeps only the newest value if the subscriber lags.
        return Flowable.create<Boolean>({
            it.onNext(isCodeEnabled(feature))
        }, BackpressureStrategy.LATEST)
    }
}
