/*
 * Shows an in-app banner that slides up from below the screen, one message at a time. While
 * started, messages arrive from MessageProvider's Rx stream and from an FCM coroutine channel.
 * Each goes onto a serial DispatchQueue whose worker animates it on the main thread and blocks
 * until it has slid out, so banners never overlap. A shown banner stays for message.duration or
 * until clicked; a click releases mAnimationGroup, reports the open and routes to
 * message.navigate. FCM messages also swap the click listener to fcmProvider.gotAction while they
 * are on screen and restore the default afterwards.
 */
package com.fenbetor.fenbetor.notifications.controllers

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.fenbetor.di.component
import com.fenbetor.dimensions.dp
import com.fenbetor.fcm.FCMProvider
import com.fenbetor.fcm.models.FCMMessage
import com.fenbetor.library.dispatch.DispatchGroup
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.notifications.models.Message
import com.fenbetor.fenbetor.notifications.models.MessageProvider
import com.fenbetor.fenbetor.notifications.services.MainPushRouter
import com.fenbetor.fenbetor.system.ExtendedConstraintLayout
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment
import com.fenbetor.user.clientopened.ClientOpenManager
import com.fenbetor.user.clientopened.data.OpenState
import com.fenbetor.user.clientopened.data.OpenedVia
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class NotificationFragment : ExtendedCycleFragment(), CoroutineScope {

    /**
     * Coroutines launched here, such as the FCM consumer, run on the main thread as children of
     * job.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With no container, no view is created.
        return if (container == null) {
            null
        } else {
            inflater.inflate(R.layout.notification_fragment, container, false)
        }
    }

    /**
     * Runs once after the first layout pass: the listener removes itself, then parks the layout at
     * yFraction 1.0, the hidden end of the 1.0-to-0.0 range that animateMessage uses.
     */
    override fun onPostRestoreViewState(view: View) {
        super.onPostRestoreViewState(view)
        (requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout)
                .viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        //Remove Layout Listener
                        (requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout)
                                .viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        // Start hidden below the screen
                        (requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout).yFraction = 1.0f
                    }
                })
        // Installs the default click listener, which acts on whatever message is currently shown.
        setOnClick()
    }

    override fun onAttach(context: Context?) {
        // Both onAttach overloads inject before super, so every @Inject field is set by onStart.
        component().inject(this)
        super.onAttach(context)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    override fun onStart() {
        super.onStart()
        // The subscription ends at STOP; the filter drops a message only when both title and body
        // are empty, so title "" with body "Hi" is still shown.
        messageProvider
                .rxMessages
                .bindUntilEvent(this, FragmentEvent.STOP)
                .background()
                .filter { it.title != "" || it.body != "" }
                .subscribe { message -> queueMessage(message) }
        // Only FCM messages carrying a notification payload become banners; data-only messages are
        // skipped.
        mFcmJob = launch {
            val receiver = fcmProvider.listenForMessages()
            receiver.consumeEach { message ->
                if (message.notification != null) {
                    queueMessage(message)
                }
            }
        }
    }

    override fun onStop() {
        // Stops consuming FCM messages; banners already queued still run through mMessageQueue.
        mFcmJob?.cancel()
        mFcmJob = null
        super.onStop()
    }

    /**
     * Serial, so each message's show/wait/hide task finishes before the next one starts.
     */
    private val mMessageQueue = DispatchQueue(DispatchQueue.Type.SERIAL)
    /**
     * Shared across messages: entered while a banner is shown, left by a click, and reset after
     * each wait.
     */
    private val mAnimationGroup = DispatchGroup()

    /**
     * The worker sets mCurrentMessage, builds the animation on the main thread, blocks until the
     * slide-out ends, then clears it, so clicks see a message only while it is on screen.
     */
    fun queueMessage(message: Message) {
        mMessageQueue.dispatchAsync {
            mCurrentMessage = message
            var group: DispatchGroup? = null
            // dispatchSync guarantees group is assigned before await; if it stays null, the wait
            // is skipped.
            DispatchQueue.MainQueue.dispatchSync { group = animateMessage(message) }
            group?.await()
            mCurrentMessage = null
        }
    }

    /**
     * Three tasks are queued in order (set the FCM click action, show the message, restore the
     * default listener), so the FCM action applies exactly while this message is showing.
     */
    private fun queueMessage(message: FCMMessage) {
        mMessageQueue.dispatchAsync {
            DispatchQueue.MainQueue.dispatchSync {
                view?.findViewById<ExtendedConstraintLayout>(R.id.notificationFragmentLayout)?.setOnClickListener { fcmProvider.gotAction(message); setOnClick() }
            }
        }
        queueMessage(message.toMessage())
        // Skipped if the view has been destroyed in the meantime, since setOnClick needs it.
        mMessageQueue.dispatchAsync { DispatchQueue.MainQueue.dispatchSync { if (view != null) setOnClick() } }
    }

    private fun setOnClick() {
        (requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout).setOnClickListener { onMessageClicked(mCurrentMessage) }
    }

    /**
     * A null message means no banner is showing, so clicks between messages do nothing.
     */
    private fun onMessageClicked(message: Message?) {
        if (message == null) {
            return
        }
        onViaChanged()
        // Leaving ends the await in the slide-in listener early, which starts the slide-out.
        mAnimationGroup.leave()
        // An empty navigate string means the banner has no route.
        if (message.navigate != "") {
            MainPushRouter.route(message.navigate)
        }
    }

    private fun onViaChanged() {
        if (context != null) {
            // Uses a fixed sender label and OpenState.Fresh, unlike NotificationActivity, which
            // sends app_name and Memory.
            this.clientOpenManager.onViaChangedNotification(OpenedVia.PushNotification, mCurrentMessage!!.body, "Pocket Points", OpenState.Fresh)
        }
        Log.v(logTag, "App opened via " + OpenedVia.PushNotification + ", Fresh postRestore onClick")
    }

    /**
     * Returns a group that was entered once and is left when the slide-out animation ends;
     * queueMessage's worker blocks on it.
     */
    private fun animateMessage(message: Message): DispatchGroup {
        val group = DispatchGroup()
        group.enter()

        this.setupMessage(message)

        // Both slide directions use the platform's medium animation time.
        val duration: Long = activity!!.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()


        // Hides the banner by animating yFraction from 0.0 (shown) to 1.0 (below the screen),
        // speeding up as it goes.
        val outAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "yFraction", 0.0f, 1.0f)
        outAnimator.setDuration(duration)
        outAnimator.interpolator = AccelerateInterpolator()
        outAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animator: Animator?) {

            }

            override fun onAnimationEnd(animator: Animator?) {
                group.leave()
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })

        val inAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "yFraction", 1.0f, 0.0f)
        inAnimator.setDuration(duration)
        // Waits message.delay before sliding in (BaseMessage defaults to 0).
        inAnimator.startDelay = message.delay
        inAnimator.interpolator = DecelerateInterpolator()
        inAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animator: Animator?) {

            }

            override fun onAnimationEnd(animator: Animator?) {
                // Keep the message shown until it is clicked or its duration runs out, then slide it out
                DispatchQueue.GlobalQueue.dispatchAsync {
                    // Runs on GlobalQueue so the main thread is free while waiting: the wait lasts
                    // at most message.duration (default 4000) and ends sooner on a click; reset
                    // readies the group for the next message.
                    mAnimationGroup.enter()
                    mAnimationGroup.await(message.duration)
                    mAnimationGroup.reset()
                    // Animators must start on the main thread, so the slide-out is posted back to
                    // it.
                    DispatchQueue.MainQueue.dispatchAsync { outAnimator.start() }
                }

            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })

        //Display
        inAnimator.start()
        return group
    }

    /**
     * Changes the body's top margin with a ConstraintSet: 16dp when there is no title (the title
     * becomes GONE), 8dp below a visible title.
     */
    private fun setupMessage(message: Message) {
        val set = ConstraintSet()
        set.clone(requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout)
        if (message.title == "") {
        // no title
            set.setMargin(R.id.notificationFragmentBody, ConstraintSet.TOP, 16.dp.toPx.toInt())
            set.applyTo(requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout)

            val title = requireView().findViewById(R.id.notificationFragmentTitle) as TextView
            title.visibility = View.GONE
        } else {
            // title
            set.setMargin(R.id.notificationFragmentBody, ConstraintSet.TOP, 8.dp.toPx.toInt())
            set.applyTo(requireView().findViewById(R.id.notificationFragmentLayout) as ExtendedConstraintLayout)
            val title = requireView().findViewById(R.id.notificationFragmentTitle) as TextView
            title.visibility = View.VISIBLE
            title.text = message.title
        }
        val body = requireView().findViewById(R.id.notificationFragmentBody) as TextView
        // The body is always set, even when it is empty.
        body.text = message.body
    }

    @Inject
    lateinit var messageProvider: MessageProvider
    private val logTag: String = "NotificationFragment"
    @Inject
    lateinit var fcmProvider: FCMProvider
    @Inject
    lateinit var clientOpenManager: ClientOpenManager
    /**
     * Written by the queue worker and read by the main-thread click handler; it is non-null only
     * while a banner is in flight.
     */
    private var mCurrentMessage: Message? = null
    private val job = Job()
    /**
     * Handle for the FCM consumer so onStop can cancel it; replaced on each onStart.
     */
    private var mFcmJob: Job? = null
}
