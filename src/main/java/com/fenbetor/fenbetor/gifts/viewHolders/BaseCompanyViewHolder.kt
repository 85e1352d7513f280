/*
 * Gives any implementing view holder a default way to open the store profile screen, passing the
 * chosen company id together with the full id list as navigation arguments.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.log

interface BaseCompanyViewHolder {

    fun presentProfile(selectedId: Int, ids: IntArray, view: View) {
        val args = Bundle()
        args.putIntArray("store_profile_company_ids", ids)
        args.putInt("store_profile_selected_id", selectedId)
        log.d("Current Destination: " + view.findNavController().currentDestination)
        view.findNavController().navigate(R.id.storeProfileAction, args)
    }
}
