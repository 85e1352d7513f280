package com.fenbetor.fenbetor.clock

import com.fenbetor.fenbetor.extensions.plusMilli
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * Holds only the time of day taken from the secure clock at a given uptime, corrected on server
 * sync.
 */
class PPSecureTime(date: LocalTime, uptime: Long): SecureDate<LocalTime, LocalDateTime> {

    /// LOCK THIS LOCK BEFORE PERFORMING ANY KIND OF READ OR WRITE OF ANY MEMBER VARIABLES ///
    private val mLock = ReentrantLock()

    /// THE VALUE OF THE DATE AT THE UPTIME DEFINED EXACTLY BELOW ///
    override var date: LocalTime = date
        get() { return mLock.withLock { field } }
        private set

    /// THE UPTIME IS USED TO DETERMINE THE CUMMULATIVE CHANGE IN THE DEVICE TIME SINCE THE ///
    /// LAST TIME THE SERVER AND THE DEVICE WERE IN SYNC ///
    override val uptime: Long get() { return mLock.withLock { field } }

    init {
        this.date = date
        this.uptime = uptime
    }

    override fun update(date: LocalDateTime, uptime: Long) {
        mLock.withLock {
            // Any date rollover from the uptime shift is dropped by toLocalTime, so 23:59:59 plus
            // two seconds becomes 00:00:01.
            this.date = date.plusMilli(this.uptime - uptime).toLocalTime()
        }
    }


}
