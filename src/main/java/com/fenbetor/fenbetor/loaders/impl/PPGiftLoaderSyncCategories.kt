/*
 * Makes the stored categories match a server list. Each remote entry is looked up by id among the
 * local rows and queued for insert, or for update when it differs. Local rows absent from the
 * server are queued for delete, and all three batches are written in one transaction.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.database.entities.CategoryEntity
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.services.server.model.CategoryJson

internal fun PPGiftLoader.syncCategories(categoriesJson: List<CategoryJson>) {
    val remoteCategories: MutableList<CategoryEntity> = categoriesJson
            .map { CategoryEntity.fromModel(it.toModel()) }
            .toMutableList()

    val localCategories = database.categoryDao().getAll()

    val toUpdate: MutableList<CategoryEntity> = mutableListOf()
    val toInsert: MutableList<CategoryEntity> = mutableListOf()
    val toDelete: MutableList<CategoryEntity> = mutableListOf()

    (0 until remoteCategories.size).forEach { index ->
        val remoteCategory = remoteCategories[index]
        val localCategory = localCategories.firstOrNull { it.id == remoteCategory.id }

        when {
            localCategory == null -> {
                toInsert.add(remoteCategory)
                mChanges = true
            }
            // Same id but unequal entity becomes an update; equal ones are left untouched.
            localCategory != remoteCategory -> {
                toUpdate.add(remoteCategory)
                mChanges = true
            }
        }
    }

    // Example: local ids 1 and 2 with remote ids 2 and 3 insert 3 and delete 1, and update 2 only
    // if it changed.
    localCategories.forEach { localCategory ->
        val ids = remoteCategories.map { it.id }
        if (!ids.contains(localCategory.id)) {
            toDelete.add(localCategory)
        }
    }

    // All three batches are applied together or not at all.
    database.inTransaction {
        database.categoryDao().insert(toInsert)
        database.categoryDao().update(toUpdate)
        database.categoryDao().delete(toDelete)
    }
}
