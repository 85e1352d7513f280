/*
 * Resumes a suspended category-list coroutine with the list emitted by an RxJava stream, which
 * becomes the awaiting call's result.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.services.server.model.CategoryJson

import io.reactivex.functions.Consumer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CategoriesSuccessConsumer(
    private val continuation: Continuation<List<CategoryJson>>
) : Consumer<List<CategoryJson>> {

    override fun accept(json: List<CategoryJson>) {
        continuation.resume(json)
    }

}
