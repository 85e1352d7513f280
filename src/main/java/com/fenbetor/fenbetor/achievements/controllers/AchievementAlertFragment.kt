/*
 * Shows a dialog for one achievement, and both its content and its button action depend on that
 * achievement's state. newInstance puts the achievement into the arguments bundle as JSON,
 * together with an error message and a first-claim flag. onCreate reads these back with the
 * injected Gson, and onStart picks one setup method per state, each of which begins with
 * setupCommon. The close button calls the delegate method that matches the same state, then
 * dismisses the dialog. The delegate is set on the instance that newInstance returns and is not
 * kept in the bundle, so an instance rebuilt from its arguments alone has no delegate, and its
 * button only dismisses.
 */
package com.fenbetor.fenbetor.achievements.controllers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.achievements.views.CircularProgressView
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import javax.inject.Inject
import com.fenbetor.fenbetor.earning.drive.requireView

class AchievementAlertFragment : PPBaseDialog(), ApplicationComponentInjected {

    /**
     * Filled in onAttach, before super.onAttach, so it is ready by the time onCreate runs
     * fromJson.
     */
    @Inject
    lateinit var gson: Gson

    private lateinit var mAchievement : Achievement
    /**
     * An empty string means no error; any other text replaces the achievement description and is
     * shown in red.
     */
    private lateinit var mError: String
    /**
     * When true and the state is claimed, setupClaimed swaps the title and description for a
     * congratulations message.
     */
    private var mFirstClaimed: Boolean = false
    var delegate : Delegate? = null

    object Keys {
        val achievement = "com.fenbetor.achievement.alert.achievement"
        val error = "com.fenbetor.achievement.alert.error"
        val firstClaim = "com.fenbetor.achievement.alert.firstClaim"
    }

    companion object {

        fun newInstance(achievement : Achievement, delegate : Delegate, error : String = "", firstClaim : Boolean = false) : AchievementAlertFragment {
            // Takes Gson straight from the application component because the new fragment has not
            // been attached or injected yet.
            val gson = ComponentInjectMap.applicationComponent.gson
            val bundle = Bundle()
            bundle.putString(Keys.achievement, gson.toJson(achievement))
            bundle.putString(Keys.error, error)
            bundle.putBoolean(Keys.firstClaim, firstClaim)
            val fragment = AchievementAlertFragment()
            fragment.arguments = bundle
            // Kept only as a field on this instance; it is not part of the arguments.
            fragment.delegate = delegate
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.achievement_alert_v1)
        // The achievement comes back as the JSON string written by newInstance, so it must be
        // parsed with the same Gson model class.
        val achievementRawJson = arguments !!.getString(Keys.achievement)
        mAchievement = this.gson.fromJson(achievementRawJson, Achievement::class.java)
        mError = arguments !!.getString(Keys.error, "")
        mFirstClaimed = arguments !!.getBoolean(Keys.firstClaim, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.achievementAlertCloseButton).setOnClickListener {
            onCloseClicked()
        }
    }

    override fun onAttach(context: Context?) {
        // Both onAttach overloads inject before calling super, so gson is set whichever of them
        // the platform calls.
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the views are filled again each time the dialog becomes
        // visible; a disabled achievement throws an Error instead of being shown.
        when (mAchievement.state) {
            Achievement.State.disabled -> throw Error("Trying to display disabled achievement")
            Achievement.State.open -> setupOpen()
            Achievement.State.completed -> setupCompleted()
            Achievement.State.claimed -> setupClaimed()
        }
    }

    private fun setupOpen() {
        setupCommon()
        requireView().findViewById<CircularProgressView>(R.id.achievementAlertCircularProgress).setProgress(mAchievement.progress)
        // An open achievement shows its actual progress and a grey-scale icon; the completed and
        // claimed states force the ring to 1f.
        mAchievement.injectImage(activity !!, requireView().findViewById<RoundedImageView>(R.id.achievementAlertIcon), Achievement.ImageOption.greyScale)
        requireView().findViewById<Button>(R.id.achievementAlertCloseButton).text = "Okay"
    }

    private fun setupCompleted() {
        setupCommon()
        requireView().findViewById<CircularProgressView>(R.id.achievementAlertCircularProgress).setProgress(1f)
        mAchievement.injectImage(activity !!, requireView().findViewById<RoundedImageView>(R.id.achievementAlertIcon), Achievement.ImageOption.none)
        requireView().findViewById<Button>(R.id.achievementAlertCloseButton).text = "Claim"
    }

    private fun setupClaimed() {
        setupCommon()
        requireView().findViewById<CircularProgressView>(R.id.achievementAlertCircularProgress).setProgress(1f)
        requireView().findViewById<RoundedImageView>(R.id.achievementAlertIcon).setImageResource(R.drawable.ic_check_white)
        requireView().findViewById<Button>(R.id.achievementAlertCloseButton).text = "Share"
        // Must run after setupCommon because it overwrites the title and description set there,
        // including any error text.
        if (mFirstClaimed) {
            requireView().findViewById<TextView>(R.id.achievementAlertTitle).text = "Congratulations!"
            requireView().findViewById<TextView>(R.id.achievementAlertDescription).text = "You just earned " + mAchievement.rewardValue.toString() + " points for your achievement."
        }
    }

    private fun setupCommon(){

        requireView().findViewById<TextView>(R.id.achievementAlertTitle).text = mAchievement.title
        requireView().findViewById<TextView>(R.id.achievementAlertPoints).text = mAchievement.rewardValue.toString()
        // Progress is a fraction scaled by 100 and truncated, so 0.375 gives 37.
        requireView().findViewById<ProgressBar>(R.id.achievementAlertProgress).progress = (100f * mAchievement.progress).toInt()

        if (mError == "") {
            requireView().findViewById<TextView>(R.id.achievementAlertDescription).text = mAchievement.description
        } else {
            // The red colour is resolved against the activity theme, which needs the fragment to
            // be attached.
            requireView().findViewById<TextView>(R.id.achievementAlertDescription).setTextColor(ResourcesCompat.getColor(resources, R.color.font_primary_red, activity !!.theme))
            requireView().findViewById<TextView>(R.id.achievementAlertDescription).text = mError
            requireView().findViewById<Button>(R.id.achievementAlertCloseButton).text = "Try Again"
        }
    }

    private fun onCloseClicked(){

        // Uses the same state that chose the button label: open cancels, completed claims and
        // claimed shares; with a null delegate, nothing is called.
        when (mAchievement.state) {

            Achievement.State.open -> {
                delegate?.onCanceled()
            }

            Achievement.State.completed -> {
                delegate?.onClaimed(mAchievement)
            }

            Achievement.State.claimed -> {
                delegate?.onShare(mAchievement)
            }
        }

        // The dialog is dismissed in every state, after any delegate call has returned.
        dismiss()
    }

    /**
     * Receives the result of the single close button, one method for each displayable state.
     */
    interface Delegate {
        fun onClaimed(achievement: Achievement)
        fun onCanceled()
        fun onShare(achievement: Achievement)
    }
}
