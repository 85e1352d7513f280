/*
 * Declares reactive category lookups, a full list and one by id, plus repository status.
 */
package com.fenbetor.fenbetor.gifts.repositories

import com.fenbetor.fenbetor.gifts.model.CategoryModel

import io.reactivex.Flowable

interface CategoryRepositoryInterface: Repository {
    fun getAll(): Flowable<List<CategoryModel>>
    fun getBy(id: Int): Flowable<CategoryModel>
}
