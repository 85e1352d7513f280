/*
 * Runs a coupon purchase as a serializable action. On the IO dispatcher it reads the coupon id and
 * optional contact fields from the data map, posts the purchase with the device location and the
 * current section, and maps the reply to a model. When wait is false, the request is
 * fire-and-forget: success updates the coupon's availability and runs the chained action, while
 * failures are only logged. When wait is true, it first builds an error dialog on the main
 * dispatcher, then subscribes, and a server-supplied action takes precedence over the chained one.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.fenbetor.channel.launchUnit
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.lastOrNext
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * wait chooses between silent and user-visible failure handling; action is the follow-up run after
 * a successful purchase, receiving the same data map.
 */
data class PurchaseCallAction(
        val wait:Boolean,
        val action: Action?
) : Action, ApplicationComponentInjected, Serializable {

    override fun type(): ActionType = ActionType.PurchaseCall

    /**
     * These are getters, not stored fields, so each access resolves the service from
     * applicationComponent and nothing is captured in the serialized action.
     */
    private val gpsService: GpsService get() = applicationComponent.gpsService
    private val errorTracker: ErrorTracker get() = applicationComponent.errorTracker
    private val couponRepository: CouponRepositoryInterface get() = applicationComponent.couponRepository
    private val giftsRoutes: GiftsRoutes get() = applicationComponent.giftsRoutes

    override fun execute(data: Map<String, Any>) {
        GlobalScope.launchUnit(Dispatchers.IO) {

            // data must hold an Int under coupon_id, or this cast throws inside the coroutine;
            // email and phone may be absent.
            val couponId: Int = data["coupon_id"] as Int
            val email = data["email"] as String?
            val phone = data["phone"] as String?
            val activity = getContext() ?: return@launchUnit
            // The context is cast to AppCompatActivity; its fragment manager is used only to show
            // the error dialog.
            val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
            // The location is non-null asserted, so a missing fix throws before any request is
            // made.
            val location = gpsService.lastOrNext()!!
            val purchaseObservable = giftsRoutes
                    .postPurchased(
                            couponId,
                            location.latitude,
                            location.longitude,
                            email,
                            phone,
                            Store.instance.currentSection
                    )
                    .unwrap()
                    .map { it.toModel() }
                    .network()

            // In this branch a failure leaves the user without any visible feedback.
            if(!wait){
                purchaseObservable.subscribe(
                        {
                            val availability = it.availability
                            couponRepository.updateAvailability(availability, couponId)
                            action?.execute(data)
                        },
                        {
                            errorTracker.logHandled(it)
                            Log.d("Purchase Error", "Error(wait:false): ${it.localizedMessage}")
                        }
                )
            }else{

                // The dialog is built before subscribing, so the error callback only has to show
                // it.
                withContext(Dispatchers.Main){
                    val builder = PPAlertDialog.buildInstance(
                            title = "Purchase Error",
                            message = "There was a network error while trying to purchase this coupon \n Please try again later"
                    )
                    builder.addAction(
                            DialogAction(
                                    title = "Dismiss",
                                    style = DialogActionStyle.cancel,
                                    handler = object : DialogActionHandler() {
                                        override fun handle(actionFields: List<String>) {
                                            Log.v("PurchaseCallAction", "Coupon purchase accepted $couponId")
                                        }
                                    }
                            ))
                    val dialog = builder.build()

                    purchaseObservable.subscribe(
                            {
                                val availability = it.availability
                                couponRepository.updateAvailability(availability, couponId)
                                // The action in the response wins; the chained action runs only
                                // when the response carries none.
                                it.action?.execute(data) ?: action?.execute(data)
                            },
                            {
                                errorTracker.logHandled(it)
                                Log.d("Purchase Error", "Error (wait:true): ${it.localizedMessage}")
                                // "Purchase-Error" is the fragment tag under which the dialog is
                                // added.
                                dialog.show(fragmentManager, "Purchase-Error")
                            }
                    )
                }
            }
        }
    }

}
