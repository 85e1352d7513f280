/*
 * Writes a Category into an Android Parcel and rebuilds it, using Parceler's IdentityCollection so
 * that an instance seen twice in one parcel is stored once and read back as the same object.
 * writeToParcel and CREATOR each start with a fresh collection. The static write and read can
 * share one collection across a nested object graph. The field order in write must match the order
 * of reads in read: long, three strings, two ints.
 */
package com.fenbetor.fenbetor.data

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Category$$Parcelable`(private val category: Category) : Parcelable, ParcelWrapper<Category> {
    override fun getParcel(): Category {
        return category
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(category, parcel, i, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun write(category: Category, parcel: Parcel, i: Int, collection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written; for any other value only that key
            // is written, as a back-reference.
            val id = collection.getKey(category)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns the new key, and read later uses it to find this instance.
                parcel.writeInt(collection.put(category))
                parcel.writeLong(category.id)
                parcel.writeString(category.name)
                parcel.writeString(category.iconUrl)
                parcel.writeString(category.backgroundUrl)
                parcel.writeInt(category.order)
                parcel.writeInt(category.companyOrder)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): Category {
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(id) as Category
                }
            } else {
                // The reservation marks the id as under construction, so a nested read that points
                // back to it hits isReserved and throws instead of looping.
                val reservation = collection.reserve()
                val category =
                    Category(parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt())
                collection.put(reservation, category)
                // Registers the finished object under the key read from the parcel so later
                // back-references return this same instance.
                collection.put(id, category)
                return category
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Category$$Parcelable`> = object : Parcelable.Creator<`Category$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) : `Category$$Parcelable` {
                return `Category$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Category$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

    }
}
