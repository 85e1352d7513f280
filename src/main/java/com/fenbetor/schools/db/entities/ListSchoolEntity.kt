/*
 * Converts between the ListSchool model and a flat Room row in the listSchools table, keyed by id.
 */
package com.fenbetor.schools.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.SchoolAddress

@Entity(tableName = "listSchools")
data class ListSchoolEntity(
        @PrimaryKey var id: Int,
        var name: String, var lat: Double, var lon: Double) {
    companion object {
        fun from(
                model: ListSchool
        ): ListSchoolEntity {
            // Only the address's lat and lon are copied out, each into its own column.
            return ListSchoolEntity(model.id, model.name, model.address.lat, model.address.lon)
        }
    }
    fun toModel(): ListSchool {
        // The address is rebuilt from the two stored coordinates alone.
        val address = SchoolAddress(
                lat, lon)
        return ListSchool(id, name, address)
    }
}
