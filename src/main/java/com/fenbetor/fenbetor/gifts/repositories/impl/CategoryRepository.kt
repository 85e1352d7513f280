/*
 * Builds the category list from the in-memory database. Each emission from the category query is
 * extended with two synthetic entries, map and suggest-a-business, then sorted and converted to
 * models. Two filters follow: one on favorites, one on the bofa display type. Both are
 * re-evaluated on every emission. Status is held in a BehaviorProcessor created as initializing.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl

import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.database.entities.CategoryEntity
import com.fenbetor.fenbetor.favorites.FavoritesInterFace
import com.fenbetor.fenbetor.gifts.model.CategoryModel
import com.fenbetor.fenbetor.gifts.model.DisplayType
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.NEARBY_MAP_CATEGORY_ID
import com.fenbetor.fenbetor.gifts.repositories.RepositoryStatus
import com.fenbetor.fenbetor.mixpanel.MixpanelManager

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

class CategoryRepository @Inject constructor(
        @Memory private val memoryDatabase: PPDatabase,
        private val favoriteService: FavoritesInterFace)
    : CategoryRepositoryInterface {
    private val mRxStatus = BehaviorProcessor.createDefault(RepositoryStatus.initializing)
    override val rxStatus: Flowable<RepositoryStatus>
        get() = mRxStatus.hide()
    override val status: RepositoryStatus
        get() = mRxStatus.value!!
    override fun getAll(): Flowable<List<CategoryModel>> {
        // Every map step below runs again for each list the query emits.
        return memoryDatabase.categoryDao().rxGetVisible()
                .map {
                    // Built fresh on each emission, with order Int.MAX_VALUE, the largest possible
                    // Int.
                    val suggestModel = CategoryModel(
                            id = 90000000,
                            name = "Suggest a Business",
                            displayType = DisplayType.suggestBusiness,
                            order = Int.MAX_VALUE,
                            cachedAt = null
                    )
                    // Nearby map entry with an empty name and a very low order value.
                    val mapModel = CategoryModel(
                            id = NEARBY_MAP_CATEGORY_ID,
                            name = "",
                            displayType = DisplayType.map,
                            order = -99998,
                            cachedAt = null
                    )
                    // Append the map and suggest-a-business entries, then order everything by sort
                    it.toMutableList().also {
                        // toMutableList copies the emitted list, so the synthetic entries are
                        // added once per emission and don't pile up.
                        it += CategoryEntity.fromModel(mapModel)
                        it += CategoryEntity.fromModel(suggestModel)
                    }.sortedBy { it.sort }
                            .map { it.toModel() }
                }
                .map {
                    // The favorites category is dropped only when favoriteService.getAll() is
                    // empty. That check runs per emission, so a change in favorites shows up only
                    // when the query next emits.
                    val result = it.filter { it.displayType != DisplayType.favorites }
                    if(favoriteService.getAll().isEmpty()) result else it
                }
                .map {
                    // bofa entries stay only while the flag is true, read on each emission.
                    if(MixpanelManager.boaContent.get()) it
                    else it.filter { it.displayType != DisplayType.bofa }
                }
    }

    /**
     * Reads straight from the database, skipping getAll's synthetic entries and filters. A
     * synthetic id is found here only if the database has that row.
     */
    override fun getBy(id: Int): Flowable<CategoryModel> {
        return memoryDatabase.categoryDao().rxGetBy(id)
                .map { it.toModel() }
    }
}
