/*
 * Identifier strings for the app's notification channels, gathered in one object.
 */
package com.fenbetor.fenbetor.services

object NotificationChannels {
    /// Notification Channels
    const val  geoFenceChannel = "com.fenbetor.geofence"
    const val  messages        = "com.fenbetor.messages"
    const val  earningChannel  = "com.fenbetor.earning"
}
