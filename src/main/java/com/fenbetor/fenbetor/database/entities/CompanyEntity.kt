/*
 * Stores one row of the "companies" table, built from a CompanyModel. The model's image list is
 * flattened into a single string column.
 */
package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import com.fenbetor.fenbetor.gifts.model.CompanyModel

@Entity(tableName = "companies")
class CompanyEntity() {
    @PrimaryKey
    var id: Int = 0

    @ColumnInfo(name = "name")
    var name: String = ""

    // image list joined with ':'
    @ColumnInfo(name = "images")
    var images: String = ""

    @ColumnInfo(name = "featured_id")
    var featuredId: Int = 0

    @ColumnInfo(name = "featured_pic")
    var featuredPic: String = ""

    @ColumnInfo(name = "web_address")
    var webAddress:String = ""

    @ColumnInfo(name = "logo")
    var logo:String = ""

    companion object {
        /**
         * Creates a fresh entity and copies each model field into it.
         */
        fun fromModel(model: CompanyModel): CompanyEntity {
            val ret = CompanyEntity()
            ret.id = model.id
            ret.name = model.name
            ret.images = model.images.joinToString(separator = ":")
            ret.featuredId = model.featuredId
            ret.featuredPic = model.featuredPic
            ret.webAddress = model.webAddress
            ret.logo = model.logo
            return ret
        }
    }

    /**
     * webAddress and logo are not compared, so rows differing only in those still count as equal.
     * Like the other entities, this is an overload, not an override of Any.equals.
     */
    fun equals(other: CompanyEntity): Boolean {
        return (
                other.id == this.id &&
                other.name == this.name &&
                other.images == this.images &&
                other.featuredId == this.featuredId &&
                other.featuredPic == this.featuredPic
            )
    }
}
