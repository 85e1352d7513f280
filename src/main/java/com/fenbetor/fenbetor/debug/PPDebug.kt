/*
 * Supplies DebugInterface with debugging disabled: enabled is false and every value reads false or
 * zero except goalModeFeatureSwitch and goalEarningCoachMarksSwitch, which start true. The
 * switches through goalEarningCoachMarksSwitch are plain fields that callers may change; the rest
 * return constants and reject writes.
 */
package com.fenbetor.fenbetor.debug

import javax.inject.Inject

class PPDebug @Inject constructor(): DebugInterface {

    override val enabled: Boolean = false

    override var driveModeSwitch = false

    override var friendsLeaderboardSwitch = false

    override var inClassSwitch = false

    override var isDebugSchoolSet = false

    override var nearbyMapSwitch = false

    override var receivedReward = false

    override var requestRewards = false

    override var teacherStoreFeatureSwitch = false

    override var teacherStoreSetupSwitch = false

    /**
     * Starts true, unlike the other stored switches.
     */
    override var goalModeFeatureSwitch = true

    override var goalEarningCoachMarksSwitch = true

    /**
     * Each property from here to the end has a constant getter and a setter that throws
     * UnsupportedOperationException, so assigning one crashes at runtime.
     */
    override var fasterGoals: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isEarnWhileUsing: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isEarnAnyTime: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isAlwaysInFence: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isNeverInFence: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isDebugPurchase: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var isLegacyLogin: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }

    override var debugMPP: Int
        get() = 0
        set(value) {
            throw UnsupportedOperationException()
        }
    override var debugBizCards: Boolean
        get() = false
        set(value) {
            throw UnsupportedOperationException()
        }
}
