/*
 * Binds one coach mark's title, description and image onto a recycled row by observing that mark's
 * LiveData through the rx extension, with owner as the lifecycle owner.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import pl.droidsonroids.gif.GifImageView

/**
 * Subscriptions are collected in coachDispose, which is cleared at the start of each bind, so a
 * recycled holder drops the previous mark's subscriptions.
 */
class CoachMarkViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val coachDispose = CompositeDisposable()

    /**
     * Each call first clears coachDispose, then adds exactly three subscriptions: title,
     * description and image.
     */
    fun bindView(viewModel: CoachMarkViewModel, owner: LifecycleOwner) {
        coachDispose.clear()
        viewModel.rxTitle.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.coach_marks_title).text = it
            // The font is loaded from assets with createFromAsset on every title emission, not
            // cached; the description below works the same way.
            itemView.findViewById<TextView>(R.id.coach_marks_title).typeface = Typeface.createFromAsset(itemView.context?.assets, "Montserrat-Bold.otf")
        }.addTo(coachDispose)

        viewModel.rxDescription.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.coach_marks_description).text = it
            itemView.findViewById<TextView>(R.id.coach_marks_description).typeface = Typeface.createFromAsset(itemView.context?.assets, "Montserrat-ExtraLight.otf")
        }.addTo(coachDispose)

        viewModel.rxImage.rx(owner).subscribe{
            // The Int is used as a drawable resource id and set as the view's background, not as
            // its image source.
            itemView.findViewById<GifImageView>(R.id.coach_marks_image_view).setBackgroundResource(it)
        }.addTo(coachDispose)

    }
}
