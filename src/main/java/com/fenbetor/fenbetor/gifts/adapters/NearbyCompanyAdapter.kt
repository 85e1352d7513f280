/*
 * Lists nearby companies from a store-profile view model: each row shows a company name and image,
 * and tapping the image navigates to a store profile screen. The adapter redraws the whole list
 * whenever rxCompanies emits, takes its count from companies, and gives each position the profile
 * view model returned for it. Each holder subscribes to that view model's name and image streams
 * through rx(owner) and keeps the subscriptions in a bag that the next bind clears.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.findNavController

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class NearbyCompanyAdapter(private val _viewModel: StoreProfileViewModelInterface, private val owner: LifecycleOwner) :
        RecyclerView.Adapter<NearbyCompanyAdapter.NearbyCompanyViewHolder>() {

    class NearbyCompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The font is loaded from the app assets once per holder and applied to the name view in
         * init, so it is in place before any bind.
         */
        private val regular = Typeface.createFromAsset(itemView.context?.getAssets(), "Montserrat-Regular.otf")

        private val _disposables = CompositeDisposable()

        init {
            itemView.findViewById<TextView>(R.id.nearby_company_name).typeface = regular
        }

        fun bindView(viewModel: CompanyProfileViewModelInterface, owner: LifecycleOwner, ids: IntArray) {
            // The bag is cleared on every bind, so subscriptions from earlier binds of a
            // recycled holder end before the new ones start.
            _disposables.clear()

            viewModel.rxCompanyName
                    .rx(owner)
                    .subscribe {
                        itemView.findViewById<TextView>(R.id.nearby_company_name).text = it
                    }.addTo(_disposables)

            viewModel.rxImage
                    .rx(owner)
                    .subscribe {
                        PictureManager.getInstance().insertTopRoundedImage(itemView.findViewById<ImageView>(R.id.nearby_company_image), it)
                    }.addTo(_disposables)

            // setOnClickListener replaces the listener from any earlier bind, so a tap always uses
            // the id and list from the latest bind.
            itemView.findViewById<ImageView>(R.id.nearby_company_image)
                    .setOnClickListener {
                        presentProfile(viewModel.id, ids, itemView)
                    }
        }

        private fun presentProfile(selectedId: Int, ids: IntArray, view: View) {
            val args = Bundle()
            // Both values travel together: for companies with ids 4, 9 and 12 and a tap on the
            // second row, the bundle holds the array [4, 9, 12] and the selected id 9.
            args.putIntArray("store_profile_company_ids", ids)
            args.putInt("store_profile_selected_id", selectedId)
            log.d("Current Destination: ${view.findNavController().currentDestination}")
            view.findNavController()
                    .navigate(R.id.nearbyStoreAction, args)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyCompanyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_nearby_company_view_all, parent, false)
        return NearbyCompanyViewHolder(view)
    }

    override fun getItemCount(): Int = _viewModel.companies.count()

    override fun onBindViewHolder(holder: NearbyCompanyViewHolder, position: Int) {
        val viewModel = _viewModel.getProfileViewModelFor(position)
        // The id array is rebuilt from companies, in list order, on each bind, so it matches what
        // getItemCount reports at that moment.
        holder.bindView(viewModel, owner, _viewModel.companies.map { it.id }.toIntArray())
    }

    init {
        _viewModel.rxCompanies
                .rx(owner)
                .subscribe { notifyDataSetChanged() }
    }

}
