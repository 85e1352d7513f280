/*
 * Opening sources, each carrying the display string used as its stored value.
 */
package com.fenbetor.user.clientopened.data

enum class OpenedVia(val rawValue: String) {
    Organically("Organically"),
    PushNotification("Push Notification"),
    BranchLink("Branch Link")
}
