/*
 * Pairs a LocalDateTime with the uptime it was taken at; a sync rewrites the date relative to that
 * uptime, and one ReentrantLock guards the reads and the update.
 */
package com.fenbetor.fenbetor.clock

import com.fenbetor.fenbetor.extensions.plusMilli
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.threeten.bp.LocalDateTime

class PPSecureDateTime(date: LocalDateTime, uptime: Long): SecureDate<LocalDateTime, LocalDateTime> {
    private val mLock = ReentrantLock()
    override var date: LocalDateTime = date
        get() { return mLock.withLock { field } }
        private set
    override val uptime: Long get() { return mLock.withLock { field } }

    override fun update(date: LocalDateTime, uptime: Long) {
        mLock.withLock {
            // The stored uptime is never changed, so creation at 5000 and a sync at 8000 pass
            // -3000 to plusMilli.
            this.date = date.plusMilli(this.uptime - uptime)
        }
    }

    init {
        this.date = date
        this.uptime = uptime
    }

}
