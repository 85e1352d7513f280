/*
 * Exposes incoming messages as an RxJava Flowable that callers subscribe to.
 */
package com.fenbetor.fenbetor.notifications.models

import io.reactivex.Flowable

interface MessageProvider{
    val rxMessages:Flowable<Message>
}
