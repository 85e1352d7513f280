package com.fenbetor.fenbetor.gifts.repositories.impl

import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.gifts.repositories.SuggestBusinessRepositoryInterface
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessModel
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Suggest Business Repository implementation
 * This is the implementation of the repository. It searches suggested businesses in the in-memory database.
 */
class SuggestBusinessRepository @Inject constructor(
    @Memory private val memoryDatabase: PPDatabase
): SuggestBusinessRepositoryInterface {

    /**
     * The query is handed to the DAO unchanged; each emission of the DAO flowable produces a
     * freshly mapped list of models.
     */
    override fun searchBusinesses(query: String): Flowable<List<SuggestBusinessModel>> =
            memoryDatabase.suggestBusinessDao().rxSearchBusiness(query).background().map { businesses ->
               businesses.map {
                   // Each entity is converted on the background scheduler applied above, so
                   // observers receive models only.
                   it.toModel()
               }
           }


}
