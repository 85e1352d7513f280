/*
 * Stores one row of the "branches" table and converts it to and from BranchesModel. Each row holds
 * a company_id that must refer to an id in the companies table.
 */
package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.PrimaryKey

import com.fenbetor.fenbetor.gifts.model.BranchesModel

/**
 * The foreign key ties company_id to companies.id, so a branch should only be stored after its
 * company row exists.
 */
@Entity(tableName = "branches",
    foreignKeys = [ForeignKey(entity = CompanyEntity::class, parentColumns = ["id"], childColumns = ["company_id"])])
class BranchesEntity() : EntityInterface<BranchesEntity, BranchesModel> {

    /**
     * The id is taken from the model, not generated, so inserting the same id twice collides on
     * the primary key.
     */
    @PrimaryKey
    var id: Int = 0

    @ColumnInfo(name = "company_id")
    var companyId: Int = 0

    @ColumnInfo(name = "address")
    var address: String = ""

    @ColumnInfo(name = "lat")
    var lat: Double = 0.0

    @ColumnInfo(name = "lon")
    var lon: Double = 0.0

    @ColumnInfo(name = "phone")
    var phone: String = ""

    override fun toModel(): BranchesModel {
        return BranchesModel(id, companyId, address, lat, lon, phone)
    }

    companion object {
        /**
         * Copies every field of the model, so toModel on the result gives back the same values.
         */
        fun fromModel(model: BranchesModel): BranchesEntity {
            val branch = BranchesEntity()

            branch.id = model.id
            branch.address = model.address
            branch.lat = model.lat
            branch.lon = model.lon
            branch.companyId = model.companyId
            branch.phone = model.phone

            return branch
        }
    }

    /**
     * Compares every column except companyId. This is an overload, not an override, so == and
     * collections still use the default identity check.
     */
    fun equals(other: BranchesEntity): Boolean {
        return (
                (other.id == id) &&
                (other.address == address) &&
                (other.lat == lat) &&
                (other.lon == lon) &&
                (other.phone == phone)
                )
    }
}
