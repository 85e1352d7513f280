/*
 * Declares one business card's display state, each field both as LiveData to observe and as a
 * current value, with companyId plain only, plus favorite toggling.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.LiveData

interface BizCardViewModelInterface {
    val rxFavorite: LiveData<Boolean>
    val rxImage: LiveData<String>
    val rxLogo: LiveData<String>
    val rxTitle: LiveData<String>
    val rxDescription: LiveData<String>
    val rxExpired: LiveData<String>

    val favorite: Boolean
    val image: String
    val logo: String
    val title: String
    val description: String
    val expired: String
    val companyId: Int

    fun addFavorite()
    fun removeFavorite()
}
