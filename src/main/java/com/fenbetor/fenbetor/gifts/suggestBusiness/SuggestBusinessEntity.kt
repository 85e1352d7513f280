/*
 * Room row for suggested_businesses, with conversions to and from SuggestBusinessModel that copy
 * id and name field by field.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "suggested_businesses")
class SuggestBusinessEntity {

    /**
     * With autoGenerate, an id of 0 counts as unset, and Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "name")
    var name: String = ""

    fun toModel(): SuggestBusinessModel {
        return SuggestBusinessModel(
            id,
            name
        )
    }

    companion object {
        /**
         * Keeps the model's id, so an id of 0 gets a generated key, while an existing nonzero id
         * is skipped by the DAO's IGNORE insert.
         */
        fun fromModel(model: SuggestBusinessModel): SuggestBusinessEntity {
            val entity: SuggestBusinessEntity = SuggestBusinessEntity()
            entity.id = model.id
            entity.name = model.name

            return entity
        }
    }
}
