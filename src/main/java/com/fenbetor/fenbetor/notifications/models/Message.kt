/*
 * Declares a message with mutable id, text, type, duration, delay and navigation fields.
 */
package com.fenbetor.fenbetor.notifications.models

interface Message {
    var id: Int
    var title: String
    var body: String
    var type: String
    var duration: Long
    var delay: Long
    var navigate: String
}
