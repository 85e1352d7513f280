/*
 * Carries a server result with a success flag and a message; unwrap maps a stream of them to their
 * values.
 */
package com.fenbetor.fenbetor.system

import io.reactivex.Flowable

class Response<T>(
        val success: Boolean,
        val value: T?,
        val message: String?
)

fun <T> Flowable<Response<T>>.unwrap(): Flowable<T> {
    return this
            .map { it.value ?: throw Error("Response had null value") }
}
