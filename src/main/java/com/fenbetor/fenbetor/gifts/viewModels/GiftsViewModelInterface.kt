/*
 * Contract for the gifts screen. It exposes the category count, load status and whether a current
 * coupon exists, each as a value plus a LiveData stream. It hands out per-index display types and
 * category view models, and offers retry with no arguments.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.gifts.model.DisplayType
import com.fenbetor.fenbetor.gifts.model.Status

abstract class GiftsViewModelInterface : ViewModel() {
    abstract val categoryCount: Int
    abstract val rxCategoryCount: LiveData<Int>

    abstract val status: Status
    abstract val rxStatus: LiveData<Status>

    abstract val hasCurrentCoupon: Boolean
    abstract val rxHasCurrentCoupon: LiveData<Boolean>

    /**
     * getDisplayTypeFor and getViewModelFor take the same index, so one position can pick both a
     * row's display type and its view model.
     */
    abstract fun getDisplayTypeFor(index: Int): DisplayType

    abstract fun getViewModelFor(index: Int): CategoryViewModelInterface

    abstract val currentCouponViewModel: CurrentCouponViewModelInterface

    abstract fun retry()
}
