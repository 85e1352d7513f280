/*
 * Exception that carries a Play services ConnectionResult along with its message.
 */
package com.fenbetor.fenbetor.services.gps

import com.google.android.gms.common.ConnectionResult

class GpsConnectionException(message: String?,
                             val results: ConnectionResult): Exception(message)
