/*
 * A category with a sort order and a display type. Its id carries a Room relation to companies
 * through their category_id column.
 */
package com.fenbetor.fenbetor.gifts.model

import android.arch.persistence.room.Relation

data class CategoryModel(
    @Relation(entity = CompanyModel::class, parentColumn = "id", entityColumn = "category_id") val id: Int,
    val name: String,
    val order: Int,
    var displayType: DisplayType,
    val cachedAt: String?
)
