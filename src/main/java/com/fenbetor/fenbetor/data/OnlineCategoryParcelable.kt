/*
 * Writes an OnlineCategory into an Android Parcel and reads it back. writeToParcel and CREATOR
 * each start a fresh IdentityCollection. The static write and read share that collection with
 * Company$$Parcelable, so an instance already seen in the same pass is written only as its
 * identity key. read must take values in the exact order write emits them: key, id, name, iconUrl,
 * backgroundUrl, order, companyOrder, then the companies size and the key/company pairs.
 */
package com.fenbetor.fenbetor.data

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `OnlineCategory$$Parcelable`(category: OnlineCategory) : Parcelable, ParcelWrapper<OnlineCategory> {
    private val onlineCategory: OnlineCategory = category
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(onlineCategory, parcel, flags, IdentityCollection())
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun getParcel(): OnlineCategory = onlineCategory

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OnlineCategory$$Parcelable`> = object : Parcelable.Creator<`OnlineCategory$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `OnlineCategory$$Parcelable` =
                    `OnlineCategory$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`OnlineCategory$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(category: OnlineCategory?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded. A known instance is written as its
            // key alone, and read looks it up in its own collection.
            val cacheKey = collection.getKey(category)
            if (cacheKey != -1) {
                parcel.writeInt(cacheKey)
                return
            }
            // The new identity key is written before the fields so that later references to this
            // instance can point back to it.
            parcel.writeInt(collection.put(category))
            // Fields are reached by reflection using their declared names, so renaming a field in
            // OnlineCategory breaks this.
            parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, OnlineCategory::class.java, category, "id").toLong())
            parcel.writeString(InjectionUtil.getField(String::class.java, OnlineCategory::class.java, category, "name"))
            parcel.writeString(InjectionUtil.getField(String::class.java, OnlineCategory::class.java, category, "iconUrl"))
            parcel.writeString(InjectionUtil.getField(String::class.java, OnlineCategory::class.java, category, "backgroundUrl"))
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, OnlineCategory::class.java, category, "order").toInt())
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, OnlineCategory::class.java, category, "companyOrder").toInt())
            val companies = InjectionUtil.getField(SparseArray::class.java, OnlineCategory::class.java, category, "companies") as android.util.SparseArray<Company>?
            if (companies == null) {
                // -1 marks a null array, and read treats any negative size as null.
                parcel.writeInt(-1)
            } else {
                val companiesSize = companies.size()
                parcel.writeInt(companiesSize)
                // Each entry is written as its key and then its Company. For example, {3: a, 7: b}
                // is written as 2, 3, a, 7, b.
                for (n in 0..companiesSize - 1) {
                    parcel.writeInt(companies.keyAt(n))
                    `Company$$Parcelable`.write(companies.valueAt(n), parcel, flags, collection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): OnlineCategory {
            val cacheKey = parcel.readInt()
            if (collection.containsKey(cacheKey)) {
                // A reserved key means that instance is still being built further up the stack.
                // The constructor needs every field at once, so a reference back to it cannot be
                // resolved.
                if (collection.isReserved(cacheKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(cacheKey) as OnlineCategory
            }
            // The slot is reserved before the nested companies are read, so a cycle back to this
            // category is caught instead of recursing.
            val reservation = collection.reserve()
            val n0_id = parcel.readLong()
            // If a null string was written, !! throws here.
            val n1_name = parcel.readString()!!
            val n2_iconUrl = parcel.readString()!!
            val n3_backgroundUrl = parcel.readString()!!
            val n4_order = parcel.readInt()
            val n5_companyOrder = parcel.readInt()
            val n6_companies: SparseArray<Company>?
            val n6_companiesSize = parcel.readInt()
            if (n6_companiesSize < 0) {
                n6_companies = null
            } else {
                n6_companies = android.util.SparseArray<Company>(n6_companiesSize)
                for (n in 0..n6_companiesSize - 1) {
                    val key = parcel.readInt()
                    val value = `Company$$Parcelable`.read(parcel, collection)
                    n6_companies.append(key, value)
                }
            }
            // A companies size of -1 yields null, which fails at !! because the constructor takes
            // a non-null SparseArray.
            val result = OnlineCategory(n0_id, n1_name, n2_iconUrl, n3_backgroundUrl, n4_order, n5_companyOrder, n6_companies!!)
            // The result is stored under both the reservation and the key read from the parcel, so
            // both lookups resolve to it.
            collection.put(reservation, result)
            collection.put(cacheKey, result)
            return result
        }
    }
}
