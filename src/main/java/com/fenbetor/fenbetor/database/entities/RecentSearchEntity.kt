package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Table recent_searches; an id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "recent_searches")
class RecentSearchEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var query: String = ""
    var timestamp: Long = 0
}
