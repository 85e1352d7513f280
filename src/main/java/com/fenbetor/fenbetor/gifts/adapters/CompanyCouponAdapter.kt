/*
 * Lists a company profile's coupons. couponCount sets the row count, and each row is a
 * CouponViewHolder inflated from one layout and bound to the coupon view model for its position. A
 * subscription made at construction redraws the list whenever rxCouponCount emits.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface

class CompanyCouponAdapter(private val mViewModel: CompanyProfileViewModelInterface,
                           private val mOwner: LifecycleOwner): RecyclerView.Adapter<CouponViewHolder>() {


    init {
        bindViewModel()
    }
    override fun getItemCount(): Int {
        return mViewModel.couponCount
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // A holder is bound again each time it is reused, so it always gets the coupon view model
        // for its current position.
        holder.bindViewModel(mViewModel.getCouponViewModelFor(position), mOwner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupon_item_layout,
                parent, false))
    }

    private fun bindViewModel(){
        mViewModel.rxCouponCount
                .rx(mOwner)
                .subscribe{
                    notifyDataSetChanged()
                }
    }

}
