/*
 * Stores one row of the "categories" table and converts it to and from CategoryModel. The stored
 * display_type string is turned into a DisplayType enum on the way out.
 */
package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.util.Log

import com.fenbetor.fenbetor.gifts.model.CategoryModel
import com.fenbetor.fenbetor.gifts.model.DisplayType

/**
 * As a data class it also gets a generated equals over all six properties, including hide.
 */
@Entity(tableName = "categories")
data class CategoryEntity(@PrimaryKey var id: Int,
    var name: String,
    var sort: Int,
    @ColumnInfo(name = "display_type") var displayType: String,
    var hide: Int,
    var cached_at: String?) {
    fun toModel(): CategoryModel {
        // Any string not listed, for example "grid-list", falls back to DisplayType.default.
        val displayTypeEnum = when (displayType) {
            "logo-list" -> DisplayType.logo
            "featured-list" -> DisplayType.featured
            "favorites-list" -> DisplayType.favorites
            "default-list" -> DisplayType.default
            "nearby-list" -> DisplayType.nearby
            "suggest-list" -> DisplayType.suggestBusiness
            "map-list" -> DisplayType.map
            "split-featured-list" -> DisplayType.splitFeatured
            "boa-list" -> DisplayType.bofa
            else -> DisplayType.default
        }
        // The change is written to this entity's own sort field, so the object is altered by
        // toModel. A later equals against an unconverted copy holding -100000 then returns false.
        if (sort == -100000) {
            sort = -100005
        }
        // Logs id and order at verbose level each time a category is converted.
        Log.v("CategoryJson","CategoryId: $id order $sort")
        return CategoryModel(id, name, sort, displayTypeEnum,cached_at)
    }

    /**
     * hide is left out, so two rows differing only in hide count as equal.
     */
    fun equals(other: CategoryEntity): Boolean {
        return (
                other.id == id &&
                other.name == name &&
                other.sort == sort &&
                other.displayType == displayType &&
                other.cached_at == cached_at
            )
    }

    companion object {
        /**
         * hide is always stored as 0. The display type is stored as its enum value string.
         */
        fun fromModel(model: CategoryModel): CategoryEntity {
            return CategoryEntity(
                id = model.id,
                name = model.name,
                sort = model.order,
                displayType = model.displayType.value,
                hide = 0,
                cached_at = model.cachedAt
            )
        }
    }
}
