/*
 * Resumes a suspended category-list coroutine with the Throwable reported by an RxJava stream, so
 * the awaiting caller sees it thrown.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.services.server.model.CategoryJson

import io.reactivex.functions.Consumer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class CategoriesErrorConsumer(
    private val continuation: Continuation<List<CategoryJson>>
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        continuation.resumeWithException(e)
    }

}
