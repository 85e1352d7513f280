/*
 * Shows a countdown as hours, minutes and seconds and drives it through CouponTimerService.
 * start() hands the service a Messenger and the current millis, and the service's messages,
 * handled on the main looper, carry the remaining millis back to refresh the text. When a message
 * reports zero or less, the listener is told and the view blinks. Callers set the listener, call
 * initialTime() before start() and forward the save and restore of instance state.
 */
package com.fenbetor.fenbetor.gifts.couponTimer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.fenbetor.fenbetor.R

import java.text.DecimalFormat

/**
 * Layout for a timer.
 */
class CouponTimerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Runs before the property initializers below, since Kotlin initializes in declaration order;
     * the findViewById calls need the inflated children to exist already.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.coupon_timer_view, this, true)
    }

    private val hoursView: TextView = findViewById(R.id.hoursTextView)
    private val minutesView: TextView = findViewById(R.id.minutesTextView)
    private val secondsView: TextView = findViewById(R.id.secondsTextView)
    private val millisecondsView: TextView = findViewById(R.id.milliTextView)
    /**
     * Set only by initialTime(); reset() returns the display to this value.
     */
    private var mBeginTime: Long = 0
    /**
     * Remaining time in milliseconds, fed by initialTime(), currentTime() or service messages;
     * start() sends this value to the service.
     */
    private var mCurrentMillis: Long = 0
    private var mIsTimerRunning = false
    private val mFormatter = DecimalFormat("00")
    private val mTimerIntent = Intent(context, CouponTimerService::class.java)
    /**
     * Must be set before a message reports zero or less, otherwise reading the lateinit property
     * throws.
     */
    private lateinit var listener: CouponTimerListener

    fun setListener(listener: CouponTimerListener) {
        this.listener = listener
    }

    fun initialTime(millisInFuture: Long) {
        mBeginTime = millisInFuture
        currentTime(millisInFuture)
    }

    /**
     * Changes the shown time without touching the starting value that reset() goes back to.
     */
    fun currentTime(millisInFuture: Long) {
        mCurrentMillis = millisInFuture
        updateUI(millisInFuture)
    }

    /**
     * Splits the millis into whole units and drops the remainder: 3,725,000 ms gives 1 h, 62 − 60
     * = 2 min and 3725 − 3600 − 120 = 5 s, shown as 01, 02, 05. Hours above 99 show all their
     * digits.
     */
    private fun updateUI(millisInFuture: Long) {
        val hours = millisInFuture / 3600000
        val minutes = millisInFuture / 60000 - hours * 60
        val seconds = millisInFuture / 1000 - hours * 60 * 60 - minutes * 60

        hoursView.text = mFormatter.format(hours)
        minutesView.text = mFormatter.format(minutes)
        secondsView.text = mFormatter.format(seconds)
    }

    /**
     * Bound to the main looper so the TextViews are changed on the UI thread; each message's obj
     * must be a Long or the cast throws.
     */
    private val mMessenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCurrentMillis = msg.obj as Long

            // The finish callback fires before the final refresh, so the listener runs while the
            // previous value is still on screen.
            if (mCurrentMillis <= 0) {
                onCountDownFinished()
            }
            updateUI(mCurrentMillis)
        }
    })


    /**
     * The same intent is reused, so these extras replace the ones from any earlier start.
     */
    fun start() {
        mIsTimerRunning = true
        mTimerIntent.putExtra("messenger", mMessenger)
        mTimerIntent.putExtra("millis", mCurrentMillis)
        context.startService(mTimerIntent)
    }

    fun stop() {
        mIsTimerRunning = false
        // Removes the blink animation started when the count ran out.
        clearAnimation()
        context.stopService(mTimerIntent)
    }

    fun reset() {
        stop()
        mCurrentMillis = mBeginTime
        updateUI(mCurrentMillis)
    }

    fun isTimerRunning(): Boolean {
        return mIsTimerRunning
    }

    fun getCurrentMillis(): Long {
        return mCurrentMillis
    }

    /**
     * Clearing the running flag lets a later save store the millis instead of only the flag.
     */
    private fun onCountDownFinished() {
        listener.timerElapsed()
        mIsTimerRunning = false
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.blink))
    }

    /**
     * A running timer saves only the flag, since the service holds the live count; a stopped one
     * also saves the remaining millis.
     */
    fun onSaveInstanceState(outState: Bundle) {
        if (!mIsTimerRunning) {
            outState.putLong("currentMillis", mCurrentMillis)
        }
        outState.putBoolean("isTimerRunning", mIsTimerRunning)
    }

    /**
     * When running, restarts the service with this view's Messenger so its updates reach this
     * handler; no millis extra is added on this path.
     */
    fun onRestoreSavedInstanceState(savedState: Bundle) {
        mIsTimerRunning = savedState.getBoolean("isTimerRunning")
        if (mIsTimerRunning) {
            mTimerIntent.putExtra("messenger", mMessenger)
            context.startService(mTimerIntent)
        } else {
            mCurrentMillis = savedState.getLong("currentMillis")
            updateUI(mCurrentMillis)
        }
    }
}
