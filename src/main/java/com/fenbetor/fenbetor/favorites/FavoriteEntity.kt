package com.fenbetor.fenbetor.favorites

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Table favorites; an id of 0 is assigned by Room on insert, and timestamp is stored as text.
 */
@Entity(tableName = "favorites")
class FavoriteEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "company_id")
    var companyId: Int = 0
    var timestamp: String = ""
}
