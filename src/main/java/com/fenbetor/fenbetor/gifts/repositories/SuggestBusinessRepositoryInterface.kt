/*
 * Declares a text search returning matching business suggestions as a Flowable list.
 */
package com.fenbetor.fenbetor.gifts.repositories

import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessModel

import io.reactivex.Flowable

interface SuggestBusinessRepositoryInterface {
    fun searchBusinesses(query: String): Flowable<List<SuggestBusinessModel>>
}
