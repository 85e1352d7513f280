/*
 * Abstract view-model contract for one company shown inside a category listing. Each piece of
 * company data is offered twice: once as a plain value to read now, and once as a LiveData stream
 * of the same data to observe. Callers can write only updated; every other member is read-only.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class CategoryCompanyViewModelInterface : ViewModel() {
    /**
     * The only writable property in this contract; the others are read-only.
     */
    abstract var updated: Boolean

    abstract val companyName: String
    abstract val rxCompanyName: LiveData<String>

    abstract val website: String
    abstract val rxWebsite: LiveData<String>

    abstract val featuredId: Int
    abstract val rxFeaturedId: LiveData<Int>

    abstract val companyId: Int
    abstract val rxCompanyId: LiveData<Int>

    /**
     * Unlike the other fields, branch ids are a list, so rxBranchIds emits the whole list each
     * time.
     */
    abstract val branchIds: List<Int>
    abstract val rxBranchIds: LiveData<List<Int>>

    abstract val favorite: String
    abstract val rxFavorite: LiveData<String>

    abstract val logo: String
    abstract val rxLogo: LiveData<String>

    abstract val featuredImage: String
    abstract val rxFeaturedImage: LiveData<String>

    abstract val mainImage: String
    abstract val rxMainImage: LiveData<String>

    abstract val splitFeatured: String
    abstract val rxSplitFeatured: LiveData<String>

    abstract val nearbyMiles: String
    abstract val rxNearbyMiles: LiveData<String>

    abstract val nearbyCoupon: String
    abstract val rxNearbyCoupon: LiveData<String>
}
