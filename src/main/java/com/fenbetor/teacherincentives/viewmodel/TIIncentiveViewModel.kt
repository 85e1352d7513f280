/*
 * Declares an abstract incentive view model in which each member pairs a current value with
 * LiveData. The members cover expiration, title, details, progress text, Double progress, redeem
 * state and count, more details, and counts of class members and receipts. Class members and
 * receipts each also have a Bundle getter indexed by position, and userTappedIncentive returns a
 * Bundle.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.owners.OwnerViewModel

abstract class TIIncentiveViewModel: OwnerViewModel() {
    abstract val rxExpirationText: LiveData<String>
    abstract val expirationText: String

    abstract val rxIncentiveTitle: LiveData<String>
    abstract val incentiveTitle: String

    abstract val rxIncentiveDetails: LiveData<String>
    abstract val incentiveDetails: String

    abstract val rxIncentiveProgressText: LiveData<String>
    abstract val incentiveProgressText: String

    abstract val rxRedeemNow: LiveData<Boolean>
    abstract val redeemNow: Boolean

    abstract val rxIncentiveProgress: LiveData<Double>
    abstract val incentiveProgress: Double

    abstract val rxRedeemCount: LiveData<Int>
    abstract val redeemCount: Int

    abstract val rxMoreDetails: LiveData<String>
    abstract val moreDetails: String

    abstract val rxClassMemberCount: LiveData<Int>
    abstract val classMemberCount: Int

    abstract fun getClassMemberViewModelArgs(position: Int): Bundle

    abstract fun getIncentiveReceiptViewModelArgs(position: Int): Bundle

    abstract val rxReceiptCount: LiveData<Int>
    abstract val receiptCount: Int

    abstract fun userTappedIncentive(): Bundle
}
