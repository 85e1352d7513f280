/*
 * Writes a Coupon into an Android Parcel field by field and reads it back, and read must consume
 * the fields in exactly the order write produces them. One IdentityCollection is shared across a
 * whole write or read. It lets an instance that is met twice be written once and then referred to
 * by key. Window entries go through BaseTimeWindow$$Parcelable with that same collection. The
 * wrapper class hands out the Coupon through ParcelWrapper, and CREATOR rebuilds it starting from
 * a fresh collection.
 */
package com.fenbetor.fenbetor.data

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import org.threeten.bp.LocalDateTime

class `Coupon$$Parcelable`(private val coupon: Coupon) : Parcelable, ParcelWrapper<Coupon> {
    override fun getParcel(): Coupon = coupon

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts with a new IdentityCollection, so keys are only meaningful
        // within one parcel.
        `Coupon$$Parcelable`.write(coupon, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`Coupon$$Parcelable`> = object : Parcelable.Creator<`Coupon$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Coupon$$Parcelable` {
                return `Coupon$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Coupon$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(coupon: Coupon, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A key other than -1 means this instance was already written in this pass, so only
            // its key is emitted and read returns the earlier object.
            val key = identityCollection.getKey(coupon)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put assigns a fresh key, which is written first so read can tell a new record
                // from a back-reference.
                parcel.writeInt(identityCollection.put(coupon))
               parcel.writeInt(coupon.id)
                parcel.writeInt(coupon.points)
                parcel.writeString(coupon.name)
                parcel.writeString(coupon.details)
                parcel.writeString(coupon.rawDetails)
                parcel.writeInt(coupon.weeklyLeft)
                parcel.writeInt(if(coupon.responseRequired) 1 else 0)
                parcel.writeInt(if(coupon.noPromo) 1 else 0)
                parcel.writeString(coupon.website)
                parcel.writeInt(if(coupon.available) 1 else 0)
                parcel.writeString(coupon.unavailableMessage)
                // The LocalDateTime goes through Java serialization, and read casts the result
                // back to a nullable LocalDateTime.
                parcel.writeSerializable(coupon.nextAvailable)

                if (coupon.windows == null) {
                    // A size of -1 marks a null list. read treats any negative size as null.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(coupon.windows.size)
                    for (item in coupon.windows) {
                        `BaseTimeWindow$$Parcelable`.write(item, parcel, flags, identityCollection)
                    }
                }
                // companyId and hourLimit come after the window entries, and read takes them in
                // the same position.
                parcel.writeLong(coupon.companyId)
                parcel.writeInt(coupon.hourLimit)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Coupon {
            val coupon: Coupon
            val key = parcel.readInt()
            // A known key is either a finished instance, which is returned as is, or one still
            // reserved. A reserved key means the object is referenced again while it is being
            // built, which a constructor-based rebuild cannot satisfy.
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(key) as Coupon
            } else {
                // Reserving before reading the fields marks this key as in progress for any nested
                // window reads.
                val reservation = identityCollection.reserve()
                val id = parcel.readInt()
                val points = parcel.readInt()
                val name = parcel.readString()!!
                val details = parcel.readString()!!
                val rawDetails = parcel.readString()!!
                val weeklyLeft = parcel.readInt()
                val requiresResponse = parcel.readInt() == 1
                val noPromo = parcel.readInt() == 1
                val website = parcel.readString()
                val available = parcel.readInt() == 1
                val unavailableMessage = parcel.readString()
                val nextAvailable = parcel.readSerializable() as LocalDateTime?

                val size = parcel.readInt()
                val windows = if(size < 0) null else ArrayList<BaseTimeWindow>(size).also {
                    for (i in 0 until size) it.add(`BaseTimeWindow$$Parcelable`.read(parcel, identityCollection))
                }

                val companyId = parcel.readLong()
                val hourLimit = parcel.readInt()

                coupon = Coupon(id, points, name, details, rawDetails, weeklyLeft, requiresResponse, noPromo, website, available, unavailableMessage, nextAvailable, windows!!, companyId, hourLimit)

                // Swaps the reservation for the finished Coupon so later back-references resolve
                // to it.
                identityCollection.put(reservation, coupon)
            }
            // Also stores the Coupon under the key read from the parcel, which is the key that
            // write emits for back-references.
            identityCollection.put(key, coupon)
            return coupon
        }
    }
}
