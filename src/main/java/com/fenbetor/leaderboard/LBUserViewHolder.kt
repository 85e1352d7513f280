/*
 * Renders one leaderboard user row as an abstract RecyclerView holder: each LBUserView callback
 * writes one field into the row's views. Construction injects pictureManager and sets the
 * typefaces before any callback can run. Both photo callbacks share one random tag, so every new
 * request first cancels this holder's earlier one. The initials stay visible until a bitmap
 * arrives, and a null id clears the photo. The job backs coroutineContext on the main dispatcher
 * so the adapter can cancel this row's coroutines together.
 */
package com.fenbetor.leaderboard

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.di.component
import com.fenbetor.images.ImageTarget
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.initials
import com.fenbetor.fenbetor.services.server.PictureManager
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.lb_user_layout.view.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class LBUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LBUserView, CoroutineScope {

    /**
     * Set by the inject call in init; reading it before that throws, because it is lateinit.
     */
    @Inject lateinit var pictureManager: PictureManager

    // Tag used to cancel this holder's pending image requests
    private val imageTag = UUID.randomUUID().toString()

    init {
        // Must come before any callback, since the photo callbacks call pictureManager.
        component().inject(this)
        setupFonts(itemView)
    }

    /**
     * Parent of every coroutine launched in this scope; the adapter cancels its children on
     * recycle but never the job itself.
     */
    val job: CompletableJob = Job()

    override fun onRankChanged(rank: String) {
        itemView.leaderboard_item_rank.text = rank
    }

    override fun onTimeChanged(time: String) {
        itemView.leaderboard_item_time_off_phone.text = time
    }

    override fun onTimeLabelChanged(timeLabel: String) {
        itemView.leaderboard_item_time_off_phone_description.text = timeLabel
    }

    override fun onNameChanged(name: String) {
        itemView.leaderboard_item_user_name.text = name
        itemView.leaderboard_item_user_name_initials.text = name.initials()
    }

    override fun onIsLoggedInChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            // The else branch is needed because holders are reused, so a row that once showed the
            // logged-in user would otherwise keep the highlight.
            itemView.setBackgroundResource(R.drawable.lb_user_view_selected_background)
        } else {
            itemView.setBackgroundResource(R.drawable.transparent)
        }
    }

    override fun onSchoolNameChanged(schoolName: String) {
        itemView.leaderboard_item_school_name.text = schoolName
    }

    override fun onFacebookIdChanged(facebookId: String?) {
        // Cancelling first stops a slow load for the row's previous user from landing on this row
        // after reuse. The tag is shared with onProfilePicChanged, so either call also drops the
        // other's pending request.
        pictureManager.cancel(imageTag)
        if (facebookId != null) {
            pictureManager.getFacebookImage(facebookId, 48, ImageTarget.build {
                // Keeps the initials showing while the image loads.
                onPrepare {
                    itemView.leaderboard_item_user_name_initials.visibility = View.VISIBLE
                }

                onLoaded { bitmap, _ ->
                    itemView.leaderboard_item_user_name_initials.visibility = View.INVISIBLE
                    itemView.leaderboard_item_profile_photo.setImageBitmap(bitmap)
                }
            }, imageTag)
        } else {
            // Without a source, the photo is reset so a reused row shows the initials instead of
            // an old bitmap.
            itemView.leaderboard_item_user_name_initials.visibility = View.VISIBLE
            itemView.leaderboard_item_profile_photo.setImageResource(android.R.color.transparent)
        }
    }

    override fun onProfilePicChanged(profilePic: String?) {
        pictureManager.cancel(imageTag)
        if (profilePic != null) {
            // Same flow as the Facebook case, but the image comes from getFirebasePic.
            pictureManager.getFirebasePic(profilePic, 48, ImageTarget.build {
                onPrepare {
                    itemView.leaderboard_item_user_name_initials.visibility = View.VISIBLE
                }

                onLoaded { bitmap, _ ->
                    itemView.leaderboard_item_user_name_initials.visibility = View.INVISIBLE
                    itemView.leaderboard_item_profile_photo.setImageBitmap(bitmap)
                }
            }, imageTag)
        } else {
            itemView.leaderboard_item_user_name_initials.visibility = View.VISIBLE
            itemView.leaderboard_item_profile_photo.setImageResource(android.R.color.transparent)
        }
    }

    /**
     * Fonts are loaded once per holder, at construction, not on every bind.
     */
    private fun setupFonts(view: View) {
        val regularFont = ResourcesCompat.getFont(view.context, R.font.montserrat_regular)
        val boldFont = ResourcesCompat.getFont(view.context, R.font.montserrat_bold)
        view.leaderboard_item_rank.typeface = regularFont
        view.leaderboard_item_user_name.typeface = regularFont
        view.leaderboard_item_time_off_phone.typeface = boldFont
        view.leaderboard_item_school_name.typeface = regularFont
        view.leaderboard_item_time_off_phone_description.typeface = regularFont
        view.leaderboard_item_user_name_initials.typeface = boldFont
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
}
