package com.fenbetor.lib.system.lock.models

/**
 * Lock available states
 */
enum class LockStatus {
    /**
     * Only these two states exist, so a lock is never in an in-between state.
     */
    Locked, Unlocked
}
