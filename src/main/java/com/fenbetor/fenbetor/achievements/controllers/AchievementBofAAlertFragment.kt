/*
 * Shows a dialog for one achievement: its title, a linear progress bar, a full progress circle,
 * its icon and either its description or an error message. newInstance packs the achievement as
 * Gson JSON, together with the error text and a first-claim flag, into the arguments bundle.
 * onCreate injects dependencies and unpacks that bundle, and each onStart fills the views from the
 * unpacked fields. The close button pushes the gifts screen through the injected router and then
 * dismisses the dialog.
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
import com.fenbetor.fenbetor.gifts.controllers.GiftsFragment
import com.fenbetor.fenbetor.navigation.NavigationRouter
import com.fenbetor.fenbetor.navigation.PushAnimationPackage

import javax.inject.Inject

class AchievementBofAAlertFragment : PPBaseDialog(), ApplicationComponentInjected {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    object Keys {
        val achievement = "com.fenbetor.achievement.alert.achievement"
        val error = "com.fenbetor.achievement.alert.error"
        val firstClaim = "com.fenbetor.achievement.alert.firstClaim"
    }

    companion object {

        // factory

        fun newInstance(
                achievement: Achievement,
                delegate: AchievementAlertFragment.Delegate,
                error: String = "",
                firstClaim: Boolean = false): AchievementBofAAlertFragment {

            // payload
            val payload: Bundle by lazy {
                // Gson comes from the application component here because the new fragment has not
                // been injected yet.
                val gson = ComponentInjectMap.applicationComponent.gson
                val bundle = Bundle()
                bundle.putString(Keys.achievement, gson.toJson(achievement))
                bundle.putString(Keys.error, error)
                bundle.putBoolean(Keys.firstClaim, firstClaim)

                bundle
            }

            // fragment
            val fragment = AchievementBofAAlertFragment()
            fragment.arguments = payload
            // The delegate is held only on this instance, not in the arguments bundle.
            fragment.delegate = delegate

            return fragment
        }
    }

    // mark - properties

    var delegate: AchievementAlertFragment.Delegate? = null

    private lateinit var mAchievement: Achievement
    private lateinit var mError: String
    private var mFirstClaimed: Boolean = false

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var navigationRouter: NavigationRouter

    // mark - lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection must come first, because the argument parsing below uses gson.
        this.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.achievement_bofa_alert_fragment)

        // The achievement round-trips through JSON. arguments!! throws if the fragment was built
        // without newInstance.
        this.mAchievement = gson.fromJson(arguments!!.getString(Keys.achievement), Achievement::class.java)
        // A missing key reads as "", which setupCommon treats as no error.
        this.mError = arguments!!.getString(Keys.error, "")
        this.mFirstClaimed = arguments!!.getBoolean(Keys.firstClaim, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var btn = this.view!!.findViewById<Button>(R.id.achievementBofACloseButton)
        btn.setOnClickListener { b ->
            onCloseClicked()
        }
    }

    /**
     * setup runs on every start, so the views are refilled each time the dialog becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()

        setup()
    }

    // mark - private methods

    private fun setup() {
        setupCommon()

        val progress = view!!.findViewById<CircularProgressView>(R.id.achievementAlertCircularProgress)
        // The circle is always drawn full, whatever the achievement's progress.
        progress.setProgress(1f)

        val imageView = view!!.findViewById<RoundedImageView>(R.id.achievementBofAIcon)
        mAchievement.injectImage(activity!!, imageView, Achievement.ImageOption.none)
    }

    private fun setupCommon() {
        var title = view!!.findViewById<TextView>(R.id.achievementBofATitle)
        title.setText(mAchievement.title)

        val progress = view!!.findViewById<ProgressBar>(R.id.achievementAlertProgress)
        // Progress is a fraction scaled to the bar's 0 to 100 range, for example 0.45 becomes 45.
        progress.progress =  (100f * mAchievement.progress).toInt()

        // An empty error shows the normal description. Otherwise the description slot shows the
        // error in red, and the close button is relabelled.
        if (mError == "" ) {
            val description = view!!.findViewById<TextView>(R.id.achievementBofADescription)
            description.setText(mAchievement.description)
        } else {
            val description = view!!.findViewById<TextView>(R.id.achievementBofADescription)
            description.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.font_primary_red, activity!!.theme))

            description.setText(mError)

            val btn = view!!.findViewById<Button>(R.id.achievementBofACloseButton)
            btn.setText("Try Again")
        }
    }

    /**
     * Only the label changes on error; this handler runs in both cases.
     */
    private fun onCloseClicked() {
        val fragment = GiftsFragment.newInstance()

        var pushAnimationPackage = PushAnimationPackage(
                R.anim.enter_from_bottom,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.exit_to_bottom)

        // The gifts fragment slides in from the bottom under the tag "gifts-fragment" before this
        // dialog is removed.
        navigationRouter.push(fragment, "gifts-fragment", pushAnimationPackage)
        dismiss()
    }
}
