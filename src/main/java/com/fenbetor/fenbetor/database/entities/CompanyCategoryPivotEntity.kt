/*
 * Stores one link between a company and a category, together with its sort position and an
 * optional image path.
 */
package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "company_category_pivot")
class CompanyCategoryPivotEntity {
    /**
     * With 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "company_id")
    var companyId: Int = 0
    @ColumnInfo(name = "category_id")
    var categoryId: Int = 0
    @ColumnInfo(name = "sort")
    var sort: Int = 0
    @ColumnInfo(name = "image_path")
    var imagePath: String? = null

    /**
     * Only companyId, categoryId and sort count. A change to imagePath alone returns false.
     */
    fun needsUpdateFrom(entity: CompanyCategoryPivotEntity): Boolean {
        return (entity.companyId != companyId ||
                entity.categoryId != categoryId ||
                entity.sort != sort)
    }
}
