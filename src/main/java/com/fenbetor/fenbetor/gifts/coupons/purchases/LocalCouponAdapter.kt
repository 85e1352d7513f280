/*
 * Shows one coupon card in a RecyclerView and connects it to the company profile view model. The
 * adapter always reports a single row and binds it to the profile's current coupon view model. The
 * holder subscribes to the coupon's name, details and expiry streams, and uses the expiry to run a
 * countdown timer. Approve, timer expiry and dismiss become view model calls or back navigation.
 * Each holder keeps its subscriptions in its own CompositeDisposable, which every bind clears
 * first.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.CouponStatus
import com.fenbetor.fenbetor.gifts.couponTimer.CouponTimerListener
import com.fenbetor.fenbetor.gifts.couponTimer.CouponTimerView
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CurrentCouponViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The owner is handed to the rx extension on each stream during every bind.
 */
class LocalCouponAdapter(private val viewModel: CompanyProfileViewModelInterface,
                     private val owner: LifecycleOwner): RecyclerView.Adapter<LocalCouponAdapter.LocalCouponViewHolder>() {

    class LocalCouponViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val _tag= "LocalCouponView"
        private val titleView = itemView.findViewById<TextView>(R.id.couponNameTextView)
        private val detailsView = itemView.findViewById<TextView>(R.id.couponDetailsTextView)
        private val approveButton = itemView.findViewById<Button>(R.id.positive_button)
        private val notNowButton = itemView.findViewById<Button>(R.id.negative_button)
        private val couponTimerView = itemView.findViewById<CouponTimerView>(R.id.couponClock)

        /**
         * Owns every subscription made in bindView for this holder.
         */
        private val _disposeBag = CompositeDisposable()

        fun bindView(currentCouponViewModel: CurrentCouponViewModelInterface, owner: LifecycleOwner,
                     profileViewModel: CompanyProfileViewModelInterface) {
            // Must run before the new subscriptions are added, otherwise a rebind would stack
            // duplicate subscriptions writing into the same views.
            _disposeBag.clear()

            // couponName
            currentCouponViewModel.rxCouponName.rx(owner).subscribe({
                // Empty names are ignored, so the view keeps the text it already had.
                if(it.isNotEmpty()) titleView.text = it
            }, {
                // Errors are only logged; an RxJava error ends that subscription and the title
                // stays as it was.
                Log.e(_tag, "Error found with coupon view model ${it.message}")
            }).addTo(_disposeBag)

            // couponDetails
            currentCouponViewModel.rxCouponDetails.rx(owner).subscribe({
                if(it.isNotEmpty()) detailsView.text = it
            }, {
                Log.e(_tag, "Error found with coupon view model ${it.message}")
            }).addTo(_disposeBag)

            // Click listeners are reassigned on every bind, replacing the earlier one.
            approveButton.setOnClickListener {
                itemView.context?.buttonFeedback()
                // Approval and timer expiry both switch the status to Coupons before calling the
                // view model, and both stop the countdown afterwards.
                profileViewModel.couponStatus = CouponStatus.Coupons
                profileViewModel.approveCoupon()
                couponTimerView.stop()
            }

            notNowButton.setOnClickListener {
                itemView.context?.buttonFeedback()
                // Dismissing only leaves the screen; the coupon's state is not changed here.
                itemView.findNavController().popBackStack()
            }

            currentCouponViewModel.rxExpiresAt.rx(owner).subscribe({
                // A null expiry leaves the timer untouched.
                if(it.value != null){
                    val nowTimeStamp = Clock.now().timestamp
                    val expiresAtTimeStamp = it.value!!.timestamp
                    // The remaining time is the difference of the two timestamps; for example,
                    // expiry 5000 and now 3000 give 2000.
                    val delta = expiresAtTimeStamp - nowTimeStamp
                    // An expiry at or before now (delta 0 or negative) does not start the timer,
                    // so this bind never counts down an already expired coupon.
                    if(delta > 0) {
                        couponTimerView.initialTime(delta)
                        couponTimerView.start()
                    }
                }
            }, {
                Log.e(_tag, "Error found with coupon view model ${it.message}")
            }).addTo(_disposeBag)

            // Replaced on each bind. When the countdown runs out while the card is shown, the
            // coupon is expired through the profile view model.
            couponTimerView.setListener(object: CouponTimerListener{
                override fun timerElapsed() {
                    profileViewModel.couponStatus = CouponStatus.Coupons
                    profileViewModel.expireCoupon()
                    couponTimerView.stop()
                }
            })
        }

    }

    /**
     * Position is ignored: the single row always shows viewModel.currentCouponViewModel.
     */
    override fun onBindViewHolder(holder: LocalCouponViewHolder, position: Int) {
        holder.bindView(viewModel.currentCouponViewModel, owner, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalCouponViewHolder {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.local_coupon_cell, parent, false)
        return LocalCouponViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Fixed at one row, the current coupon.
        return 1
    }
}
