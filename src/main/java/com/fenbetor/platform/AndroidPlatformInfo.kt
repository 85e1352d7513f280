/*
 * Supplies Android platform details through BasePlatformInfo, with a debug flag that this class
 * never sets, so it always reads false.
 */
package com.fenbetor.platform

import android.app.Application

import javax.inject.Inject

class AndroidPlatformInfo @Inject constructor(application: Application): BasePlatformInfo(application) {

    /**
     * Defaults to release.
     */
    private var _isDebug = false

    override val isDebug: Boolean get() = _isDebug
}
