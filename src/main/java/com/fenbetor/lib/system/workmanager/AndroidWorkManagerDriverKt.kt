/*
 * Maps each WorkNetworkType case one-to-one onto the androidx NetworkType. Because the when is an
 * expression, adding a case without a mapping fails to compile.
 */
package com.fenbetor.lib.system.workmanager

import androidx.work.NetworkType

import com.fenbetor.lib.system.workmanager.models.WorkNetworkType

internal fun WorkNetworkType.toNetworkType(): NetworkType = when (this) {
    WorkNetworkType.NotRequired -> NetworkType.NOT_REQUIRED
    WorkNetworkType.Connected -> NetworkType.CONNECTED
    WorkNetworkType.UnMetered -> NetworkType.UNMETERED
    WorkNetworkType.NotRoaming -> NetworkType.NOT_ROAMING
    WorkNetworkType.Metered -> NetworkType.METERED
}
