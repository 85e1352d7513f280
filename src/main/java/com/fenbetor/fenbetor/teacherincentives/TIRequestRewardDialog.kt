/*
 * Shows a two-page dialog in which the user types a reward request and then sees a received page.
 * onCreate posts a "Tapped Request Reward" event, and onViewCreated sets fonts, wires the buttons,
 * opens the request page and shows the keyboard. Submitting switches the flipper to the received
 * page and enqueues a WorkManager job carrying the typed text and the "Class Room Ref" argument.
 * Both close buttons dismiss the dialog and toggle the keyboard.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.content.Context
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.fenbetor.channel.lazyLaunch
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.teacherincentives.TIRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

class TIRequestRewardDialog : PPBaseDialog(),
        ApplicationComponentInjected,
        CoroutineScope {
    companion object {
        /**
         * The caller's Bundle becomes the fragment arguments, so it should hold the "Class Room
         * Ref" string that both analytics paths read.
         */
        fun newInstance(args:Bundle):TIRequestRewardDialog {
            return TIRequestRewardDialog().apply { arguments = args }
        }
        // Page indices of the reward_request_flipper
        const val request = 0
        const val received = 1
    }

    /**
     * Parent of every coroutine started through this scope.
     */
    private val job = Job()
    /**
     * Work launched through this scope runs on the IO dispatcher as a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
    override val applicationComponent: ApplicationComponent
        get() = super.applicationComponent

    /**
     * Looked up on each access rather than cached.
     */
    private val tiRepository: TIRepository
        get() = applicationComponent.tiRepository
    private val store: Store
        get() = applicationComponent.store

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ti_reward_dialog)
        // Runs from onCreate, so the event is posted once per dialog creation, before any view
        // exists.
        sendTappedAnalytics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        setUpButtons()
        // Resets to the request page every time the view is created, whichever page the layout
        // shows first.
        val viewFlipper = this.view!!.findViewById<ViewFlipper>(R.id.reward_request_flipper)
        viewFlipper.displayedChild = request
        showKeyboard()
    }

    private fun setUpFonts() {
        // With no context, fonts are left unset.
        context?.let {
            val montserratLight = ResourcesCompat.getFont(it, R.font.montserrat_light)
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            view!!.findViewById<EditText>(R.id.request_reward_enter).typeface = montserratLight
            view!!.findViewById<TextView>(R.id.request_reward_title).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.received_reward_title).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.received_reward_description).typeface = montserratLight
        }
    }

    /**
     * Despite the name, this enqueues a one-time RequestRewardWorker job rather than posting an
     * event directly.
     */
    private fun sendAnalytics(reward:String) {
        val networkCondition = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val data = Data.Builder()
                .putString("RequestedReward", reward)
                .putString("Class Room Ref",arguments?.getString("Class Room Ref")).build()
        val intermediateActivation = OneTimeWorkRequest.Builder(RequestRewardWorker::class.java)
                .setInputData(data)
                .setConstraints(networkCondition)
                .build()
        WorkManager.getInstance()
                .enqueue(intermediateActivation)
    }

    private fun setUpButtons() {
        // Safe calls skip the listener when a button id is not in the layout.
        view!!.findViewById<Button>(R.id.submit_requested_reward)?.setOnClickListener {
            context?.let { it.buttonFeedback() }
            // The flipper moves to the received page before the text is read, but reading the text
            // is not affected by the page switch.
            view!!.findViewById<ViewFlipper>(R.id.reward_request_flipper).displayedChild = received
            val requestedReward = view!!.findViewById<EditText>(R.id.request_reward_enter).text.toString()
            // The text is sent as typed, including an empty string, with no checks.
            sendAnalytics(requestedReward)
        }
        view!!.findViewById<Button>(R.id.close_received_reward)?.setOnClickListener {
            context?.let { it.buttonFeedback() }
            dismiss()
            closeKeyboard()
        }
        view!!.findViewById<Button>(R.id.close_request_reward)?.setOnClickListener {
            context?.let { it.buttonFeedback() }
            dismiss()
            closeKeyboard()
        }
    }

    /**
     * The whole body runs inside the block given to lazyLaunch.
     */
    private fun sendTappedAnalytics() = lazyLaunch {
        val loggedInUser = store.loggedInUser
        // Each missing value gets a readable placeholder, so the event always has every attribute,
        // for example "No School Set" when the user has no default school.
        val schoolName = loggedInUser.defaultSchool?.name ?: "No School Set"
        val accountId = loggedInUser.id
        // Without a classroom reference, the block returns early and no event is posted.
        val tiCampaignId = arguments?.getString("Class Room Ref") ?: return@lazyLaunch
        val classRoom = tiRepository.getClassRoom(tiCampaignId)
        // A null classroom from the repository yields "No Teacher Name Set" and "No Class Name
        // Set".
        val teacherName = classRoom?.attributes?.teacherName ?: "No Teacher Name Set"
        val className = classRoom?.attributes?.name ?: "No Class Name Set"
        AnalyticEvent("Tapped Request Reward")
                .attribute("Student Id",accountId)
                .attribute("Teacher Name",teacherName)
                .attribute("School Name",schoolName)
                .attribute("Classroom Name",className)
                .post()
    }

    private fun showKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so the text field can
        // be typed into at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun closeKeyboard() {
        val imm = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Called after dismiss from both close buttons.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}
