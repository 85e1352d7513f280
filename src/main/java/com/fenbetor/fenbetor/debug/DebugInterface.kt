/*
 * Declares the debug settings a build exposes: a read-only enabled flag, many mutable boolean
 * switches and one integer, debugMPP. Implementations such as PPDebug decide whether each value is
 * stored, fixed or writable.
 */
package com.fenbetor.fenbetor.debug

interface DebugInterface {
    val enabled: Boolean

    var driveModeSwitch: Boolean
    var friendsLeaderboardSwitch: Boolean
    var inClassSwitch: Boolean
    var nearbyMapSwitch: Boolean
    var receivedReward: Boolean
    var requestRewards: Boolean
    var teacherStoreFeatureSwitch: Boolean
    var teacherStoreSetupSwitch: Boolean
    var goalModeFeatureSwitch: Boolean
    var goalEarningCoachMarksSwitch: Boolean
    var fasterGoals: Boolean

    var isEarnWhileUsing: Boolean
    var isEarnAnyTime: Boolean

    var isAlwaysInFence: Boolean
    var isNeverInFence: Boolean

    var isDebugPurchase: Boolean
    var isDebugSchoolSet: Boolean

    var isLegacyLogin: Boolean
    var debugMPP: Int

    var debugBizCards: Boolean
}
