package com.fenbetor.fenbetor.notifications.models

/**
 * Mutable Message implementation; duration defaults to 4000, delay to 0 ms and navigate to empty,
 * which the banner treats as no route.
 */
data class BaseMessage(override var type: String,
                       override var title: String,
                       override var body: String,
                       override var duration: Long = 4000,
                       override var delay: Long = 0,
                       override var navigate: String = "",
                       override var id: Int): Message
