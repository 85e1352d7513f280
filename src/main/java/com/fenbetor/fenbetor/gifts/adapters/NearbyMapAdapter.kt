/*
 * Shows a list of nearby locations, one cell per LocationModel in the order given.
 * onBindViewHolder hands the lifecycle owner and the location to NearbyViewHolder.bindView.
 * bindView fills in the name, address, distance, logo and top coupon, and sets up a tap handler. A
 * tap writes the cell's position into the logged-in user's companyMapPosition in Store. Every
 * bound cell listens to rxCompanyMapPosition and marks itself selected when the value equals its
 * own adapter position, so the selection lives in Store, not in the adapter.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.model.LocationModel
import com.fenbetor.fenbetor.gifts.model.mostExpensiveCoupon
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.services.server.PictureManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * _locations is only read by index and never changed here, so its size fixes the item count and
 * the adapter makes no notify calls.
 */
class NearbyMapAdapter(private val _owner: LifecycleOwner, private val _locations: List<LocationModel>): RecyclerView.Adapter<NearbyMapAdapter.NearbyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyMapAdapter.NearbyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return NearbyViewHolder(inflater.inflate(R.layout.cell_nearby_company_map, parent, false))
    }

    override fun getItemCount(): Int = _locations.size

    override fun onBindViewHolder(holder: NearbyMapAdapter.NearbyViewHolder, position: Int) {
        holder.bindView(_owner, _locations[position])
    }

    class NearbyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), BaseCompanyViewHolder {
        private val light: Typeface
        private val medium: Typeface

        /**
         * Both fonts are loaded from assets once, when the holder is built, not on every bind.
         */
        init {
            light = Typeface.createFromAsset(itemView.context?.assets, "Montserrat-Light.otf")
            medium = Typeface.createFromAsset(itemView.context?.assets, "Montserrat-Medium.otf")
        }

        fun bindView(owner: LifecycleOwner, location: LocationModel) {
            val name = itemView.findViewById<TextView>(R.id.map_nearby_company_name)
            name.setTypeface(medium)
            val coupon = itemView.findViewById<TextView>(R.id.map_nearby_coupon)
            coupon.setTypeface(light)
            val address = itemView.findViewById<TextView>(R.id.map_nearby_company_address)
            address.setTypeface(light)
            val miles = itemView.findViewById<TextView>(R.id.map_nearby_miles)
            miles.setTypeface(light)

            address.text = location.address
            // An empty logo string hides the image view. The other branch sets the view visible
            // again, because a recycled holder may still be GONE from an earlier bind.
            if(location.companyModel.logo == "") {
                itemView.findViewById<ImageView>(R.id.map_nearby_logo).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.map_nearby_logo).visibility = View.VISIBLE
                PictureManager.getInstance().insertLogoRoundedImage(itemView.findViewById(R.id.map_nearby_logo), location.companyModel.logo)
            }

            // The label starts with a 1-based position: adapterPosition 0 and name "X" give "1:
            // X".
            name.text = "${adapterPosition + 1}: ${location.companyModel.name}"

            miles.text = location.miles

            coupon.text = location.companyModel.mostExpensiveCoupon()

            itemView.setOnClickListener {
                itemView.context.buttonFeedback()
                presentProfile(location.companyModel.id, intArrayOf(location.companyModel.id), itemView)
                // Writing the position here drives the selection subscription below in every bound
                // cell, not just the tapped one.
                Store.instance.loggedInUser.companyMapPosition = adapterPosition
            }

            // Highlight the cell whose position matches the selected map position
            val bag = CompositeDisposable()
            // Each bind adds another subscription. adapterPosition is read when the value arrives,
            // so an emitted 2 selects only the cell that is at position 2 at that moment.
            Store.instance.loggedInUser.rxCompanyMapPosition.rx(owner).subscribe {
                itemView.isSelected = it == adapterPosition
            }.addTo(bag)
        }
    }
}
