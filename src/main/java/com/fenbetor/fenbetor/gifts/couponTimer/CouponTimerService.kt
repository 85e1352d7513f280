package com.fenbetor.fenbetor.gifts.couponTimer

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock

/**
 * Counts down the millis that CouponTimerView starts it with and reports the remaining millis (a
 * Long in msg.obj) each second through the view's messenger, down to zero. A start while counting
 * only swaps the messenger, so a restored view keeps the running countdown.
 */
class CouponTimerService : Service() {

    private val handler = Handler(Looper.getMainLooper())
    private var messenger: Messenger? = null
    private var endAt = 0L
    private var running = false

    /**
     * Each wait is at most the time left, so 2500ms reports 2500, 1500, 500 and 0, then stops.
     */
    private val tick = object : Runnable {
        override fun run() {
            val left = Math.max(0L, endAt - SystemClock.elapsedRealtime())
            messenger?.send(Message.obtain().also { it.obj = left })
            if (left > 0) handler.postDelayed(this, Math.min(1000L, left)) else running = false
        }
    }

    /**
     * Each start replaces the messenger; only a start with a millis extra while idle sets a new
     * end time.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        messenger = intent?.getParcelableExtra("messenger")
        if (!running && intent != null && intent.hasExtra("millis")) {
            endAt = SystemClock.elapsedRealtime() + intent.getLongExtra("millis", 0)
            running = true
        }
        if (running) {
            // Removing first keeps a single tick chain when starts repeat.
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
