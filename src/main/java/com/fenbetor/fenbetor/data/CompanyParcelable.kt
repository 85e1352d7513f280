/*
 * Writes a Company into an Android Parcel and reads it back, acting as the Parceler wrapper for
 * that class. write and read must handle the fields in the same order with the same encodings,
 * because the parcel carries no field names. Both share an IdentityCollection with the Coupon,
 * CompanyLocation and Category writers, so an object already written in the same pass goes out as
 * a handle instead of being written again. The featured and trending fields are not written, so a
 * company read back has them at their defaults.
 */
package com.fenbetor.fenbetor.data

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Company$$Parcelable`(private val company: Company) : Parcelable, ParcelWrapper<Company> {

    // ParcelWrapper
    override fun getParcel(): Company = company

    companion object {

        /**
         * Android uses this field to rebuild wrappers. Each read starts with a new
         * IdentityCollection, matching writeToParcel, which also starts a new one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`Company$$Parcelable`> = object : Parcelable.Creator<`Company$$Parcelable`> {

            override fun createFromParcel(input: Parcel): `Company$$Parcelable` {
                return `Company$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Company$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(company: Company, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an object not yet in the collection. For a company already
            // written earlier in this pass, only its handle int goes out, and read resolves that
            // int to the earlier instance.
            var handle = collection.getKey(company)
            if (handle != -1) {
                parcel.writeInt(handle)
                return
            }

            // The handle comes before the fields so that read can look it up before decoding
            // anything else.
            handle = collection.put(company)
            parcel.writeInt(handle)

            // Parcel properties
            parcel.writeLong(company.id)
            parcel.writeString(company.name)
            parcel.writeString(company.website)
            parcel.writeString(company.logo)
            // Each list is a count followed by its elements, with -1 standing for null; for
            // example, images ["a", "b"] writes 2, "a", "b". Nested items go through their own
            // writers with the same collection.
            if (company.images == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(company.images.size)
                for (elem in company.images) {
                    parcel.writeString(elem)
                }
            }
            if (company.coupons == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(company.coupons.size)
                for (elem in company.coupons) {
                    `Coupon$$Parcelable`.write(elem, parcel, flags, collection)
                }
            }
            if (company.locations == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(company.locations.size)
                for (elem in company.locations) {
                    `CompanyLocation$$Parcelable`.write(elem, parcel, flags, collection)
                }
            }
            parcel.writeString(company.updated)
            parcel.writeString(company.description)
            parcel.writeInt(company.hourLimit)
            if (company.categories == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(company.categories.size)
                for (elem in company.categories) {
                    `Category$$Parcelable`.write(elem, parcel, flags, collection)
                }
            }
            // The enum is written by its name, so renaming a Type constant makes a parcel holding
            // the old name fail in valueOf on read.
            val writeTmpEnumType = company.type
            parcel.writeString(writeTmpEnumType?.name)
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(if (company.staffPick) 1 else 0)
            parcel.writeInt(if (company.bookmarked) 1 else 0)
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): Company {
            // A handle already in the collection means this company was built earlier in the pass,
            // and it is returned as is. If the handle is only reserved, the company is still being
            // read further up. Since the constructor needs every field first, no instance exists
            // to hand back, so that loop is an error.
            val readTmpHandle = parcel.readInt()

            if (collection.containsKey(readTmpHandle)) {
                if (collection.isReserved(readTmpHandle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization " + "cannot continue.  This error is most likely due to using @ParcelConstructor or " + "@ParcelFactory.")
                }
                return collection.get(readTmpHandle) as Company
            }

            // The reservation marks this company as under construction until both put calls at the
            // end.
            val reservation = collection.reserve()

            val id: Long
            val name: String
            val website: String
            val logo: String
            val images: List<String>?
            val coupons: List<Coupon>?
            val locations: List<CompanyLocation>?
            val updated: String?
            val description: String
            val hourLimit: Int
            val combineCategories: List<Category>?
            val type: Company.Type?
            val staff: Boolean?
            val bookmarked: Boolean?

            id = parcel.readLong()
            name = parcel.readString()!!
            website = parcel.readString()!!
            logo = parcel.readString()!!
            val imagesSize: Int
            imagesSize = parcel.readInt()
            // The nullable locals mirror the -1 encoding, and the constructor call below asserts
            // that each one is non-null.
            if (imagesSize < 0) {
                images = null
            } else {
                val inputImages: MutableList<String> = ArrayList(imagesSize)
                for (i in 0 until imagesSize) {
                    inputImages.add(parcel.readString()!!)
                }
                images = inputImages
            }
            val couponsSize: Int
            couponsSize = parcel.readInt()
            if (couponsSize < 0) {
                coupons = null
            } else {
                val inputCoupons: MutableList<Coupon> = ArrayList(couponsSize)
                for (i2 in 0 until couponsSize) {
                    inputCoupons.add(`Coupon$$Parcelable`.read(parcel, collection))
                }
                coupons = inputCoupons
            }
            val locationsSize: Int
            locationsSize = parcel.readInt()
            if (locationsSize < 0) {
                locations = null
            } else {
                val inputLocations: MutableList<CompanyLocation> = ArrayList(locationsSize)
                for (i3 in 0 until locationsSize) {
                    inputLocations.add(`CompanyLocation$$Parcelable`.read(parcel, collection))
                }
                locations = inputLocations
            }
            updated = parcel.readString()
            description = parcel.readString()!!
            hourLimit = parcel.readInt()
            val categoriesSize: Int
            categoriesSize = parcel.readInt()
            if (categoriesSize < 0) {
                combineCategories = null
            } else {
                val inputCombineCategories: MutableList<Category> = ArrayList(categoriesSize)
                for (i4 in 0 until categoriesSize) {
                    inputCombineCategories.add(`Category$$Parcelable`.read(parcel, collection))
                }
                combineCategories = inputCombineCategories
            }
            val typeTypeName = parcel.readString()
            // A null name yields a null type, which the constructor call asserts against.
            // Otherwise, valueOf needs an exact constant name.
            type = if (typeTypeName == null) null else Company.Type.valueOf(typeTypeName)
            staff = (parcel.readInt() == 1)
            bookmarked = (parcel.readInt() == 1)
            // Passing bookmarked through the constructor sets the observable's initial value, so
            // unparceling sends no bookmark request.
            val result = Company(
                    id,
                    name,
                    website,
                    logo,
                    images!!,
                    coupons!!,
                    locations!!,
                    updated,
                    description,
                    hourLimit,
                    combineCategories!!,
                    type!!,
                    staff!!,
                    bookmarked!!
            )

            // The result is stored under both the reservation and the incoming handle. Later
            // references to either then resolve to this instance instead of hitting the reserved
            // check.
            collection.put(reservation, result)
            collection.put(readTmpHandle, result)
            return result
        }
    }

    // Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write uses a new collection, so handles only remove repeats within one
        // writeToParcel call.
        write(company, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }
}
