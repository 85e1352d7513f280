/*
 * Contract for one contact entry. loadContact takes a position, and the address, coordinates and
 * phone are exposed both as values and as LiveData streams.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.support.v4.app.FragmentManager

abstract class ContactViewModelInterface : ViewModel() {
    companion object {}

    abstract fun loadContact(position: Int)

    abstract val address: String
    abstract val rxAddress: LiveData<String>

    /**
     * Coordinates appear twice: once combined as a String, and once split into separate Double lat
     * and lon values.
     */
    abstract val latLon: String
    abstract val rxLatLon: LiveData<String>

    abstract val lon: Double
    abstract val rxLon: LiveData<Double>

    abstract val lat: Double
    abstract val rxLat: LiveData<Double>

    abstract val phone: String
    abstract val rxPhone: LiveData<String>

    /**
     * Nullable, so callers must handle the case where no FragmentManager is returned.
     */
    abstract fun fm(): FragmentManager?
}
