/*
 * Pulses the opacity of a placeholder row's photo, rank, name, school and time views between 0.3
 * and 0.6, once per holder. The animator is built and started in the constructor. An attach
 * listener then cancels it when the row leaves the window and restarts it when the row returns.
 */
package com.fenbetor.leaderboard

import android.animation.ValueAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenbetor.fenbetor.R

class SkeletonViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    init {
        setupAnimations()
    }

    private fun setupAnimations() {
        // One pass from 0.3 to 0.6 takes 1000 ms and REVERSE then runs it back, so a full pulse
        // lasts two seconds and repeats indefinitely.
        val animation = ValueAnimator.ofFloat(0.3f, 0.6f).apply {
            addUpdateListener { animator ->
                itemView.findViewById<ImageView>(R.id.leaderboard_item_profile_photo_skeleton).alpha = animator.animatedValue as Float
                itemView.findViewById<TextView>(R.id.leaderboard_item_rank_skeleton).alpha = animator.animatedValue as Float
                itemView.findViewById<TextView>(R.id.leaderboard_item_user_name_skeleton).alpha = animator.animatedValue as Float
                itemView.findViewById<TextView>(R.id.leaderboard_item_school_name_skeleton).alpha = animator.animatedValue as Float
                itemView.findViewById<TextView>(R.id.leaderboard_item_time_off_phone_description_skeleton).alpha = animator.animatedValue as Float
                itemView.findViewById<TextView>(R.id.leaderboard_item_time_off_phone_skeleton).alpha = animator.animatedValue as Float
            }
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        // Started at construction, cancelled when the view leaves the window and started again
        // when it is attached.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The first attach after construction finds the animator already running, so the
                // guard avoids restarting it from 0.3.
                if (!animation.isStarted) animation.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animation.cancel()
            }
        })
        animation.start()
    }
}
