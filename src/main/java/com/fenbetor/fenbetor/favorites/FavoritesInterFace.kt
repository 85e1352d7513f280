/*
 * Contract for storing company favorites: add or remove by company id, read one or all.
 */
package com.fenbetor.fenbetor.favorites

import io.reactivex.Flowable

interface FavoritesInterFace {
    fun add(companyId: Int)

    fun remove(companyId: Int)

    fun rxGetAll(): Flowable<List<FavoriteEntity>>

    fun getAll(): List<FavoriteEntity>

    fun get(companyId: Int): FavoriteEntity?
}
