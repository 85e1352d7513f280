/*
 * Holds a branch's contact details as reactive streams for the UI. loadContact copies phone,
 * address and coordinates from the BranchesModel into BehaviorProcessors. Each processor is
 * exposed both as LiveData and as a plain getter that reads its latest value, and a map query
 * string is derived from the same values. Until loadContact runs, every value stays at its empty
 * or zero default.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.net.Uri
import android.support.v4.app.FragmentManager
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.model.BranchesModel
import com.fenbetor.fenbetor.gifts.viewModels.ContactViewModelInterface
import io.reactivex.processors.BehaviorProcessor

class ContactViewModel(private val mBranchesModel: BranchesModel, private val mFm: FragmentManager?) : ContactViewModelInterface() {
    /**
     * Every processor here starts with a default, so the value!! getters do not throw even before
     * loadContact runs.
     */
    private val mRxPhone = BehaviorProcessor.createDefault("")
    override val rxPhone: LiveData<String> = mRxPhone.toLiveData()
    override val phone: String
        get() = mRxPhone.value!!

    private val mRxAddress = BehaviorProcessor.createDefault("")
    override val rxAddress: LiveData<String> = mRxAddress.toLiveData()
    override val address: String
        get() = mRxAddress.value!!

    private val mRxLat = BehaviorProcessor.createDefault(0.0)
    override val rxLat: LiveData<Double> = mRxLat.toLiveData()
    override val lat: Double
        get() = mRxLat.value!!

    private val mRxLon = BehaviorProcessor.createDefault(0.0)
    override val rxLon: LiveData<Double> = mRxLon.toLiveData()
    override val lon: Double
        get() = mRxLon.value!!

    private val mRxLatLon = BehaviorProcessor.createDefault<String>("")
    override val rxLatLon: LiveData<String> = mRxLatLon.toLiveData()
    override val latLon: String
        get() = mRxLatLon.value!!

    /**
     * The coordinates and the derived query are emitted as separate steps, so rxLatLon observers
     * update after the rxLat and rxLon observers.
     */
    override fun loadContact(position: Int) {
        mRxPhone.onNext(mBranchesModel.phone)
        mRxAddress.onNext(mBranchesModel.address)
        mRxLat.onNext(mBranchesModel.lat)
        mRxLon.onNext(mBranchesModel.lon)

        location(mBranchesModel.lat, mBranchesModel.lon, mBranchesModel.address)
    }

    override fun fm(): FragmentManager? {
        return mFm
    }

    /**
     * Builds "lat,lon?q=address" with the address URL-encoded; for 40.5, -74.0 and "1 Main St" it
     * emits "40.5,-74.0?q=1%20Main%20St".
     */
    private fun location(latitude: Double, longitude: Double, streetAddress: String) {
        val location = latitude.toString() + "," + longitude.toString() + "?q=" + Uri.encode(streetAddress)
        mRxLatLon.onNext(location)
    }

}
