/*
 * A category model that Parceler serializes as a bean, with each field bound to a named parcel
 * property. The generated reader builds instances through the @ParcelConstructor constructor,
 * which takes every property. The second constructor copies the display fields from a Category and
 * starts with no companies.
 */
package com.fenbetor.fenbetor.data

import android.util.SparseArray
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
class OnlineCategory {
    @field:ParcelProperty("id")
    var id: Long = 0
    @field:ParcelProperty("name")
    var name: String
    @field:ParcelProperty("iconUrl")
    var iconUrl: String
    @field:ParcelProperty("backgroundUrl")
    var backgroundUrl: String
    @field:ParcelProperty("order")
    var order = 0
    @field:ParcelProperty("companyOrder")
    var companyOrder = 0
    /**
     * An int-keyed map of companies. The parcel writer stores each key next to its Company.
     */
    @field:ParcelProperty("companies")
    var companies: SparseArray<Company>

    @ParcelConstructor
    constructor(
            @ParcelProperty("id") id: Long,
            @ParcelProperty("name") name: String,
            @ParcelProperty("iconUrl") iconUrl: String,
            @ParcelProperty("backgroundUrl") backgroundUrl: String,
            @ParcelProperty("order") order: Int,
            @ParcelProperty("companyOrder") companyOrder: Int,
            @ParcelProperty("companies") companies: SparseArray<Company>
    ) {
        this.id = id
        this.name = name
        this.iconUrl = iconUrl
        this.backgroundUrl = backgroundUrl
        this.order = order
        this.companyOrder = companyOrder
        this.companies = companies
    }

    /**
     * companyOrder starts at 0 and companies starts as an empty SparseArray, so a category built
     * this way holds no companies until some are added.
     */
    constructor(category: Category) {
        id = category.id
        name = category.name
        iconUrl = category.iconUrl
        backgroundUrl = category.backgroundUrl
        order = category.order
        companies = SparseArray()
        companyOrder = 0
    }
}
