/*
 * Exposes FeatureManager calls as extension properties and functions on Feature, each looking up
 * the manager through ComponentInjectMap.applicationComponent on every access instead of holding a
 * reference. Code-level and user-level flags stay separate, and isEnabled is true only when both
 * are true.
 */
@file:JvmName("FeatureManagerKt")

package com.fenbetor.features

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.features.models.Feature

import io.reactivex.Flowable

val Feature.isCodeEnabled: Boolean
    get() = ComponentInjectMap
        .applicationComponent
        .featureManager.isCodeEnabled(this)

fun Feature.setCodeEnabled(enabled: Boolean) {
    ComponentInjectMap
            .applicationComponent
            .featureManager.setCodeEnabled(this, enabled)
}

/**
 * This is a getter, so each access asks the manager again for its stream instead of reusing one.
 */
val Feature.observeCodeEnabled: Flowable<Boolean>
    get() = ComponentInjectMap
            .applicationComponent
            .featureManager.listenCodeEnabled(this)

/**
 * Checks if this feature is user enabled
 */
val Feature.isUserEnabled: Boolean
    get() = ComponentInjectMap
        .applicationComponent
        .featureManager.isUserEnabled(this)

/**
 * Convenience operator that checks if
 * a feature is both code enabled and
 * user enabled.
 */
val Feature.isEnabled: Boolean
    get() = this.isCodeEnabled && this.isUserEnabled

val Feature.observeUserEnabled: Flowable<Boolean>
    get() = ComponentInjectMap
        .applicationComponent
        .featureManager.observeUserEnabled(this)


/**
 * Stores the value that isUserEnabled and observeUserEnabled later read.
 */
fun Feature.setUserEnabled(enabled: Boolean) {
    ComponentInjectMap
            .applicationComponent
            .featureManager.setUserEnabled(this, enabled)
}
