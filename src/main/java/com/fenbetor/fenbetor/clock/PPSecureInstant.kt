/*
 * Holds a snapshot as an Instant together with the uptime it was taken at; a
 * ReentrantReadWriteLock lets the getters read concurrently while update holds the exclusive write
 * lock.
 */
package com.fenbetor.fenbetor.clock

import com.fenbetor.fenbetor.extensions.plusMilli
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class PPSecureInstant(date: Instant, uptime: Long): SecureDate<Instant, LocalDateTime> {
    private val mLock = ReentrantReadWriteLock()
    override var date: Instant = date
        get() { return mLock.read { field } }
        private set
    override val uptime: Long get() { return mLock.read { field } }

    override fun update(date: LocalDateTime, uptime: Long) {
        // The shifted local date-time is placed in the system default zone before it becomes an
        // Instant, so the result depends on that zone's offset.
        mLock.write(action = {
            this.date = date.plusMilli(this.uptime - uptime).atZone(ZoneId.systemDefault()).toInstant()
        })
    }

    init {
        this.date = date
        this.uptime = uptime
    }

}
