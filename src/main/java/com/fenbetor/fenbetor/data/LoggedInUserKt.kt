/*
 * Extensions that read the user's locally stored daily points and build the lobby's view of the
 * user. Calling toLobbyUser runs getClientDailyPoints first, so just building a lobby model can
 * clear the stored points.
 */
package com.fenbetor.fenbetor.data

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.fenbetor.earning.lobby.impl.LobbyUserModel

fun LoggedInUser.getClientDailyPoints(): Double {
    val sp = applicationComponent.sharedPreferences

    // When the repository reports a timer reset, the stored points are cleared to 0 with apply and
    // 0.0 is returned without reading the old value.
    return if (applicationComponent.userRepository.didResetDailyTimer()) {
        sp.edit().putFloat("com.fenbetor.user.dailyPoints", 0f).apply()
        0.0
    } else {
        sp.getFloat("com.fenbetor.user.dailyPoints", 0f).toDouble()
    }
}

fun LoggedInUser.toLobbyUser(): LobbyUserModel {

    // Fractions are truncated, so 12.9 points become 12.
    val mappedDailyPoints = getClientDailyPoints().toInt()
    var mappedFacebookId: String? = if (facebookId != -1L) facebookId.toString() else null
    var mappedProfilePic = profilePic

    val mappedHideInfo: Boolean?

    if (profilePic != null) {
        // A profile picture takes precedence, so the Facebook id is dropped whenever one is set.
        mappedFacebookId = null
        mappedProfilePic = profilePic
    }

    var mappedName: String? = name
    if (`private`) {
        mappedName = null
        mappedFacebookId = null
        mappedProfilePic = null
        mappedHideInfo = true
    } else {
        // Public users send null here rather than false.
        mappedHideInfo = null
    }

    return LobbyUserModel(
            id,
            mappedName,
            mappedFacebookId,
            mappedHideInfo,
            mappedDailyPoints,
            Clock.now().timestamp.ms.toSeconds,
            null,
            mappedProfilePic
    )
}
