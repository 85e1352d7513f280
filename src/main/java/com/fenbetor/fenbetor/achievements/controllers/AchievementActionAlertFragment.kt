/*
 * Shows an achievement in a dialog with its title, progress bar, icon, and either its prompt or an
 * error message, and reports a claim to a delegate. newInstance packs the achievement as JSON, an
 * error string and a first-claim flag into the arguments, and sets the delegate. onCreate injects
 * Gson, then decodes those arguments. onViewCreated wires the two buttons, and onStart fills the
 * views. The delegate lives only in a field, not in the arguments bundle.
 */
package com.fenbetor.fenbetor.achievements.controllers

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

/**
 * A simple dialog fragment that displays an achievement and allows interactive options.
 */
class AchievementActionAlertFragment : PPBaseDialog(), ApplicationComponentInjected {

    @Inject lateinit var gson: Gson
    private lateinit var mAchievement: Achievement
    private lateinit var mError: String
    private var mFirstClaimed: Boolean = false
    var delegate: AchievementAlertFragment.Delegate? = null

    // MARK: - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before the Gson decode below, so it runs even ahead of
        // super.onCreate.
        component().inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.achievement_action_alert_v1)

        // Decodes the JSON that newInstance stored under the same key back into an Achievement.
        mAchievement = gson.fromJson(arguments?.getString(Keys.achievement), Achievement::class.java)
        // An empty default means "no error", which is the case setupCommon checks for.
        mError = arguments!!.getString(Keys.error, "")
        mFirstClaimed = arguments!!.getBoolean(Keys.firstClaim, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close button both reports the claim and dismisses; in the error state its label
        // becomes "Try Again".
        this.view!!.findViewById<Button>(R.id.achievementAlertCloseButton)
                .setOnClickListener { onCloseClicked() }

        // The negative button only dismisses and never calls the delegate.
        this.view!!.findViewById<Button>(R.id.achievementAlertNegativeButton)
                .setOnClickListener { onCancelClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Setup runs on every start, so the views are refilled whenever the dialog starts again.
        setup()
    }

    // MARK: - Setup

    private fun setup() {
        this.setupCommon()

        // The ring is always drawn full, whatever the achievement's actual progress; the bar below
        // shows the real value.
        view!!.findViewById<CircularProgressView>(R.id.achievementAlertCircularProgress)
            .setProgress(1.0f)

        val iconView = view!!.findViewById<RoundedImageView>(R.id.achievementAlertIcon)
        mAchievement.injectImage(
            activity!!,
            iconView,
            Achievement.ImageOption.none
        )
    }

    private fun setupCommon() {
        val titleView = view!!.findViewById<TextView>(R.id.achievementAlertTitle)
        titleView.text = mAchievement.title

        val progressView = view!!.findViewById<ProgressBar>(R.id.achievementAlertProgress)
        // Progress is treated as a fraction scaled to a 0–100 value, and toInt truncates: for
        // example, 0.37 becomes 37 and 0.999 becomes 99.
        progressView.progress = (100 * mAchievement.progress).toInt()

        // An empty error shows the prompt. Any other text replaces the prompt with that error in
        // red.
        if (mError == "") {
            val descriptionView = view!!.findViewById<TextView>(R.id.achievementAlertDescription)
            descriptionView.text = mAchievement.prompt

        } else {
            val descriptionView = view!!.findViewById<TextView>(R.id.achievementAlertDescription)
            descriptionView.setTextColor(ResourcesCompat.getColor(resources, R.color.font_primary_red, activity?.theme))

            descriptionView.text = mError

            val button = view!!.findViewById<Button>(R.id.achievementAlertCloseButton)
            button.text = "Try Again"
        }
    }

    // MARK: - Actions

    private fun onCloseClicked() {
        // With no delegate set, nothing is reported, but the dialog still dismisses.
        delegate?.onClaimed(mAchievement)

        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    // MARK: - Keys

    object Keys {
        /**
         * These keys tie the values written in newInstance to the ones read back in onCreate.
         */
        val achievement = "com.fenbetor.achievement.alert.achievement"
        val error = "com.fenbetor.achievement.alert.error"
        val firstClaim = "com.fenbetor.achievement.alert.firstClaim"
    }

    companion object {
        /**
         * Creates a new instance of AchievementActionAlertFragment
         */
        fun newInstance(
            achievement: Achievement,
            delegate: AchievementAlertFragment.Delegate,
            error: String = "",
            firstClaim: Boolean = false
        ): AchievementActionAlertFragment  {
            // Being static, newInstance cannot use the injected field, so it takes Gson from the
            // application component.
            val gson = ComponentInjectMap.applicationComponent.gson

            val bundle = Bundle()
            bundle.putString(Keys.achievement, gson.toJson(achievement))
            bundle.putString(Keys.error, error)
            bundle.putBoolean(Keys.firstClaim, firstClaim)

            val fragment = AchievementActionAlertFragment()
            fragment.arguments = bundle
            // The delegate is assigned on the instance rather than stored in the bundle.
            fragment.delegate = delegate
            return fragment
        }
    }
}
