/*
 * Fills one contact row of a company profile from a contact view model: three streams set the
 * address text and show the call and directions buttons, and any part with content calls
 * divider(true) on the profile view model. The buttons, and the address through a two-action
 * dialog, all end in the dial and map helpers, which start an external activity and log an
 * analytics event.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.ContactViewModelInterface
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class DirectionsViewHolder(itemView: View, private val profileViewModel: CompanyProfileViewModelInterface) : RecyclerView.ViewHolder(itemView) {

    /**
     * Cleared at the start of each bind so a recycled holder stops reacting to the previous
     * contact's streams.
     */
    private val _disposeBag = CompositeDisposable()

    private var mAddress = false
    private var mPhone = false
    private var mLatLon = false

    private var addressView: TextView = itemView.findViewById(R.id.companyCouponAddress)
    private var phoneView: ImageButton = itemView.findViewById(R.id.companyPhoneIcon)
    private var placeView: ImageButton = itemView.findViewById(R.id.companyDirectionsIcon)

    /**
     * Only ever passes true to divider; a false value makes no call, so nothing here hides the
     * divider again.
     */
    private fun checkVisibility(visible: Boolean) {
        if(visible) {
            profileViewModel.divider(true)
        }
    }

    fun bindViewModel(contactViewModel: ContactViewModelInterface, owner: LifecycleOwner) {
        _disposeBag.clear()
        contactViewModel.rxAddress
                .rx(owner)
                .subscribe { address ->
                    addressView.let {
                        // Shown only while the view is blank and the address has non-blank
                        // content; "  " or a second address after text is set leave the view
                        // unchanged and set the flag false.
                        if (it.text.isEmpty() && address.trim().isNotEmpty()) {
                            it.visibility = View.VISIBLE
                            it.text = address
                            mAddress = true
                        } else {
                            mAddress = false
                        }
                    }
                    checkVisibility(mAddress)
                }
                .addTo(_disposeBag)

        // A null or empty phone leaves the button as it was; a non-empty one shows it and replaces
        // its click listener, so a tap dials the latest number.
        contactViewModel.rxPhone
                .rx(owner)
                .subscribe { phone ->
                    if (!phone.isNullOrEmpty()) {
                        phoneView.visibility = View.VISIBLE
                        phoneView.setOnClickListener {
                            itemView.context?.apply {
                                buttonFeedback()
                            }

                            invokePhoneIntent(phone)
                        }
                        mPhone = true
                    } else {
                        mPhone = false
                    }
                    checkVisibility(mPhone)
                }
                .addTo(_disposeBag)

        // Besides empty, one exact concatenated literal also counts as no location and keeps the
        // button as it was.
        contactViewModel.rxLatLon
                .rx(owner)
                .subscribe { latLon ->
                    if(latLon.isNotEmpty() && latLon != "0.0,0.0?q=%" + "20" + "%20") {
                        placeView.visibility = View.VISIBLE
                        placeView.setOnClickListener {
                            itemView.context?.apply {
                                buttonFeedback()
                            }

                            invokeMapsIntent(latLon)
                        }
                        mLatLon = true
                    } else {
                        mLatLon = false
                    }
                    checkVisibility(mLatLon)
                }
                .addTo(_disposeBag)

        addressView.setOnClickListener {
            itemView.context?.apply {
                buttonFeedback()
            }

            contactDialog(contactViewModel).show(contactViewModel.fm(), "contact-dialog")
        }
    }

    /**
     * Both actions read phone and latLon when tapped, not when the dialog is built, and reuse the
     * same helpers as the buttons.
     */
    private fun contactDialog(contactViewModel: ContactViewModelInterface) =
            PPAlertDialog.buildInstance("Contact ")
                    .addAction(DialogAction("Call", DialogActionStyle.accept, object : DialogActionHandler() {
                        override fun handle(actionFields: List<String>) {
                            invokePhoneIntent(contactViewModel.phone)
                        }
                    }))
                    .addAction(DialogAction("Directions", DialogActionStyle.accept, object : DialogActionHandler() {
                        override fun handle(actionFields: List<String>) {
                            invokeMapsIntent(contactViewModel.latLon)
                        }
                    }))
                    .build()

    /**
     * ACTION_DIAL opens the dialer with the number filled in without placing a call; e.g. "123"
     * becomes tel:123.
     */
    internal fun invokePhoneIntent(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone))
        // The resolve check avoids a crash where no app handles the intent, and the PHONE event is
        // logged only when an activity starts.
        if(intent.resolveActivity(itemView.context.packageManager) != null) {
            itemView.context.startActivity(intent)
            profileViewModel.composeViewedAnalyticalEvent(RxServerService.AnalyticEvent.PHONE)
        }
    }

    /**
     * "1.5,2.5" becomes geo:1.5,2.5; with the intent limited to one package, a device without it
     * resolves nothing, so nothing starts and no DIRECTIONS event is logged.
     */
    internal fun invokeMapsIntent(latLon: String) {
        if(latLon.isNotEmpty()) {
            val geoLocation = Uri.parse("geo:" + latLon)
            val intent = Intent(Intent.ACTION_VIEW, geoLocation)
            intent.setPackage("com.google.android.apps.maps")
            if(intent.resolveActivity(itemView.context.packageManager) != null) {
                itemView.context.startActivity(intent)
                profileViewModel.composeViewedAnalyticalEvent(RxServerService.AnalyticEvent.DIRECTIONS)
            }
        }

    }

}
