package com.fenbetor.fenbetor.clock

import com.fenbetor.fenbetor.extensions.plusMilli
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Holds a date taken from the secure clock at a given uptime, corrected when the clock later syncs
 * with the server.
 */
class PPSecureDate(date: LocalDate, uptime: Long): SecureDate<LocalDate, LocalDateTime> {

    /// LOCK THIS LOCK BEFORE PERFORMING ANY KIND OF READ OR WRITE OF ANY MEMBER VARIABLES ///
    private val mLock = ReentrantLock()

    /// THE VALUE OF THE DATE AT THE UPTIME DEFINED EXACTLY BELOW ///
    override var date: LocalDate = date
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
            // Shifts the synced server time by the uptime gap, e.g. created at uptime 5000 and
            // synced at 8000 gives server date minus 3000 ms.
            this.date = date.plusMilli(this.uptime - uptime).toLocalDate()
        }
    }


}
