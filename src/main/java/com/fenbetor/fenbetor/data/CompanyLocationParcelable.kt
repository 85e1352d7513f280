/*
 * Writes a CompanyLocation into an Android Parcel and rebuilds it, passing one Parceler
 * IdentityCollection through to the GpsPoint wrapper so the nested point shares the same instance
 * keys. An instance already written in the same parcel is stored only as its key and read back as
 * the same object. writeToParcel and CREATOR each begin with an empty collection.
 */
package com.fenbetor.fenbetor.data

import android.os.Parcel
import android.os.Parcelable
import com.fenbetor.fenbetor.services.gps.`GpsPoint$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CompanyLocation$$Parcelable`(private val companyLocation: CompanyLocation) : Parcelable, ParcelWrapper<CompanyLocation> {
    override fun getParcel(): CompanyLocation {
        return companyLocation
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(companyLocation, parcel, i, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(location: CompanyLocation, out: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an unseen instance; any other value means only the
            // back-reference key is written.
            val key = collection.getKey(location)
            if (key != -1) {
                out.writeInt(key)
            } else {
                // put assigns the key that read uses to register this instance once it is rebuilt.
                out.writeInt(collection.put(location))
                out.writeLong(location.id)
                out.writeString(location.address)
                out.writeString(location.phone)
                // The nested point shares this collection, so a GpsPoint instance that appears
                // twice in the parcel is also written only once.
                `GpsPoint$$Parcelable`.write(location.location, out, flags, collection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): CompanyLocation {
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(id) as CompanyLocation
                }
            } else {
                // Reserving before the GpsPoint read means a nested reference back to this id
                // finds it reserved and throws rather than recursing.
                val reservation = collection.reserve()
                // Kotlin evaluates the arguments left to right, so the reads follow the write
                // order: id, address, phone, then the GpsPoint.
                val companyLocation =
                    CompanyLocation(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, `GpsPoint$$Parcelable`.read(parcel, collection))
                collection.put(reservation, companyLocation)
                // Stores the finished object under the key read from the parcel so later
                // back-references resolve to it.
                collection.put(id, companyLocation)
                return companyLocation
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`CompanyLocation$$Parcelable`> = object : Parcelable.Creator<`CompanyLocation$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) : `CompanyLocation$$Parcelable` {
                return `CompanyLocation$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CompanyLocation$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
