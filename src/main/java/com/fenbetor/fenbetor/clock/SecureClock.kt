package com.fenbetor.fenbetor.clock

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.SystemClock
import com.google.gson.JsonObject
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.plusMilli
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.services.server.RxServerService
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.inject.Inject
import kotlin.concurrent.write
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.Temporal

/**
 * Secure clock which internally updates shared prefences
 */
class SecureClock @Inject constructor(
        sharedPreferences: SharedPreferences,
        private val rxRoutes: RxServerService) {

    /**
     * True from boot until a server time with a "time" field arrives; while set, handed-out dates
     * are kept for correction.
     */
    private var mUpdating = false

    /// LOCK THIS LOCK BEFORE PERFORMING ANY KIND OF READ OR WRITE OF ANY MEMBER VARIABLES ///
    private val mLock = ReentrantReadWriteLock()

    private val mEditor: SharedPreferences.Editor = sharedPreferences.edit()
    private val mReader: SharedPreferences = sharedPreferences

    /// WE CACHE THE SECURE DATES THAT WE PASS OUT WHILE UPDATING SO THAT WE CAN UPDATE THEM ///
    /// AS WELL AS OUR CURRENT SECURE CLOCK ///
    private val mDates = ArrayList<SecureDate<Temporal, LocalDateTime>>()

    /// THE VALUE OF THE DATE AT THE UPTIME DEFINED EXACTLY BELOW ///
    private var mDate: LocalDateTime

    /// THE UPTIME IS USED TO DETERMINE THE CUMMULATIVE CHANGE IN THE DEVICE TIME SINCE THE ///
    /// LAST TIME THE SERVER AND THE DEVICE WERE IN SYNC ///
    private var mUptime: Long


    companion object {
        lateinit var instance: SecureClock
    }

    /**
     * Restores the last synced time only when both keys exist and the stored uptime is below the
     * current one, since elapsed realtime restarts at reboot.
     */
    init {
        val uptime = mReader.getLong(Keys.uptime, 0)
        val date = mReader.getLong(Keys.date, 0)

        /// IF THE STORED DATE AND UPTIME IS 0, OR THE STORED DATE WOULD BE BEFORE THIS LAUNCH WE CREAT A NEW DATE ///
        if (date != 0L &&
                uptime != 0L &&
                uptime < uptimeMilli()) {

            // Stored as epoch milliseconds and read back in the current system zone.
            mDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(date), ZoneId.systemDefault())
            mUptime = uptime
        } else {
            // These removals are not committed here; they are written only by a later commit from
            // this editor.
            mEditor.remove(Keys.date)
            mEditor.remove(Keys.uptime)

            // Falls back to device time until the server answers.
            mDate = LocalDateTime.now()
            mUptime = uptimeMilli()
        }

        // Each construction replaces the shared instance.
        SecureClock.instance = this
    }

    @SuppressLint("CheckResult")
    fun boot() {
        mLock.write(action = {
            mUpdating = true
        })

        // Errors are ignored after the retries, so mUpdating can stay true and mDates keeps
        // growing.
        rxRoutes.getTime().network().retryWithEB()
                .subscribe({ json: JsonObject ->
                    if (json.has("time")) {
                        val time = json.get("time")
                        // The server sends seconds, so sub-second precision is lost.
                        update(LocalDateTime.ofInstant(Instant.ofEpochSecond(time.asLong), ZoneId.systemDefault()))

                        mLock.write(action = {
                            mUpdating = false
                        })
                    }

                }, {})
    }

    /**
     * Get securs time object
     */
    fun secureTime(): PPSecureTime {
        val upt = uptimeMilli()
        // Current time is the synced date plus uptime elapsed since sync, e.g. 10 s of uptime adds
        // 10 s; this read happens outside the lock.
        val time = mDate.plusMilli(upt - mUptime).toLocalTime()

        return mLock.write {
            val spt = PPSecureTime(time, upt)

            /// WE ONLY CACHE THE DATA IF WE NEED TO UPDATE ///
            if (mUpdating) {
                // Kept so update can correct it once the server time arrives.
                mDates.add(spt)
            }

            spt
        }
    }

    fun secureDate(): PPSecureDate {
        val upt = uptimeMilli()
        val time = mDate.plusMilli(upt - mUptime).toLocalDate()

        return mLock.write {
            val spd = PPSecureDate(time, upt)

            /// WE ONLY CACHE THE DATA IF WE NEED TO UPDATE ///
            if (mUpdating) {
                mDates.add(spd)
            }

            spd
        }
    }

    fun secureDateTime(): PPSecureDateTime {
        val upt = uptimeMilli()
        val time = mDate.plusMilli(upt - mUptime)

        return mLock.write {
            val spt = PPSecureDateTime(time, upt)

            /// WE ONLY CACHE THE DATA IF WE NEED TO UPDATE ///
            if (mUpdating) {
                mDates.add(spt)
            }

            spt
        }
    }

    fun secureInstant(): PPSecureInstant {
        val upt = uptimeMilli()
        val time = mDate.plusMilli(upt - mUptime).atZone(ZoneId.systemDefault()).toInstant()

        return mLock.write {
            val spt = PPSecureInstant(time, upt)

            /// WE ONLY CACHE THE DATA IF WE NEED TO UPDATE ///
            if (mUpdating) {
                mDates.add(spt)
            }

            spt
        }
    }

    /**
     * Records the server time with the current uptime, persists both, then corrects every object
     * handed out since boot.
     */
    private fun update(date: LocalDateTime) {
        val uptime = uptimeMilli()

        mLock.write {
            mDate = date
            mUptime = uptime

            mEditor.putLong(Keys.uptime, uptime)
            mEditor.putLong(Keys.date, date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
            // Committed synchronously while holding the write lock.
            mEditor.commit()

            mDates.forEach {
                it.update(date, uptime)
            }
        }
    }

    private fun uptimeMilli(): Long {
        // Elapsed realtime counts through sleep and is not changed by user clock edits.
        return SystemClock.elapsedRealtime()
    }




    object Keys {
        val uptime: String = "com.fenbetor.secure.clock.uptime_v1"
        val date: String = "com.fenbetor.secure.clock.date_v1"
    }
}
