/*
 * Binds one achievement to a list row: name, description, progress circle, icon and row opacity.
 * Assigning the achievement property redraws the row at once. The achievement's state picks
 * between a dimmed, partly filled look and a full-opacity, completed look.
 */
package com.fenbetor.fenbetor.achievements.controllers

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.achievements.views.CircularProgressView

class AchievementViewHolder(
        itemView: View
): RecyclerView.ViewHolder(itemView) {

    /**
     * Each assignment redraws immediately. Assigning null keeps whatever the row showed before.
     */
    var achievement: Achievement? = null
        set(value) {
            field = value
            setUpView()
        }

    val nameTextView: TextView = itemView.findViewById(R.id.name)
    val descriptionTextView: TextView = itemView.findViewById(R.id.description)
    val progressView: CircularProgressView = itemView.findViewById(R.id.progress)
    val iconView: RoundedImageView = itemView.findViewById(R.id.icon)

    private fun setUpView() {
        if (achievement == null) return

        nameTextView.text = achievement?.title
        descriptionTextView.text = achievement?.description

        // A null or unlisted state falls through to the open styling.
        when (achievement?.state) {
            Achievement.State.open -> setUpOpen(achievement)
            Achievement.State.completed -> setUpCompleted(achievement)
            Achievement.State.claimed -> setUpClaimed(achievement)
            else -> setUpOpen(achievement)
        }
    }

    private fun setUpOpen(achievement: Achievement?) {
        // Open rows are dimmed to 30% opacity and use the grey icon. A progress of 0.6 fills 60%
        // of the circle, and a null progress shows it empty.
        itemView.alpha = 0.3f
        progressView.setProgress(achievement?.progress ?: 0.0f)
        iconView.setImageBitmap(achievement?.greyImage)
    }

    private fun setUpCompleted(achievement: Achievement?) {
        // Completed rows show full opacity, a full circle and the colour icon.
        itemView.alpha = 1.0f
        progressView.setProgress(1.0f)
        iconView.setImageBitmap(achievement?.image)
    }

    private fun setUpClaimed(achievement: Achievement?) {
        itemView.alpha = 1.0f
        // Claimed rows, like completed ones, show the circle full.
        progressView.setProgress(1.0f)
        iconView.setImageBitmap(achievement?.image)
    }
}
