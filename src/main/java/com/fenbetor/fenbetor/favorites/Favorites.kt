/*
 * Implements FavoritesInterFace over the disk PPDatabase's favoriteDao. add and remove launch on
 * GlobalScope with the IO dispatcher and return before the row is written, so a read right after
 * may not see the change. Reads pass straight through: getAll and get run on the caller's thread,
 * while rxGetAll returns Room's Flowable.
 */
package com.fenbetor.fenbetor.favorites

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Favorites @Inject constructor(
        @Disk
        private val database: PPDatabase
) : FavoritesInterFace {
    companion object {
        const val CategoryId = 80085420
        const val Order = -100001
    }

    override fun add(companyId: Int) {
        val entity = FavoriteEntity()
        entity.companyId = companyId
        // The timestamp is taken when add is called, not when the insert runs, and is stored as a
        // string.
        entity.timestamp = Clock.now().timestamp.toString()
        GlobalScope.launch(Dispatchers.IO) {
            database.favoriteDao().add(entity)
        }
    }

    override fun remove(companyId: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            database.favoriteDao().remove(companyId)
        }
    }

    override fun rxGetAll(): Flowable<List<FavoriteEntity>> {
        return database.favoriteDao().rxGetAll()
    }

    override fun getAll(): List<FavoriteEntity> {
        return database.favoriteDao().getAll()
    }

    override fun get(companyId: Int): FavoriteEntity? = database.favoriteDao().get(companyId)
}
