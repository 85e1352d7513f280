package com.fenbetor.features

import com.fenbetor.features.models.Feature

import io.reactivex.Flowable

/**
 * Manages the state and observations of
 * features throughout the application.
 *
 * A feature can be enabled programmatically,
 * but still be explicitly suppressed by the
 * user. In this case, the manager will still
 * report that the feature is enabled program-
 * matically, but report that the feature is
 * inactive by the user.
 */
interface FeatureManager {

    /**
     * Check the status of a feature to determine
     * whether the code is reporting a feature as
     * active, or not.
     */
    fun isCodeEnabled(feature: Feature): Boolean
    /**
     * Only changes what the implementation reports if it supports it; an implementation may ignore
     * the call.
     */
    fun setCodeEnabled(feature: Feature, enabled: Boolean)
    fun listenCodeEnabled(feature: Feature) : Flowable<Boolean>


    /**
     * Sets or observes if a Pocket Points
     * feature has been explicitly enabled.
     */
    fun setUserEnabled(feature: Feature, enabled: Boolean)
    /**
     * True when the user has not switched the feature off; combine with isCodeEnabled to know if
     * it actually runs.
     */
    fun isUserEnabled(feature: Feature) : Boolean
    /**
     * Emits the user setting as it changes, so subscribers can react without polling.
     */
    fun observeUserEnabled(feature: Feature): Flowable<Boolean>



}
