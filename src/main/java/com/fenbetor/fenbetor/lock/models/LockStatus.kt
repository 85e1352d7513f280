/*
 * Two lock states. PPLockTracker reports unlocked only when the screen is interactive and no
 * keyguard is shown.
 */
package com.fenbetor.fenbetor.lock.models

enum class LockStatus {
    locked,
    unlocked
}
