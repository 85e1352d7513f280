/*
 * Converts server and contact-sync payloads into LBUserModel rows and normalises phone numbers for
 * contact matching. Ranks come from list position, or from the server for the user's own row, and
 * time is always labelled in minutes.
 */
package com.fenbetor.lib.features.leaderboard.repo.impl

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.lib.features.contacts.models.SyncedContactModel
import com.fenbetor.lib.features.leaderboard.models.LBRankJson
import com.fenbetor.lib.features.leaderboard.models.LBUserJson
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.models.dailyMinutesOffPhone
import com.fenbetor.lib.features.leaderboard.models.minutesOffPhone
import com.fenbetor.lib.features.leaderboard.models.weeklyMinutesOffPhone
import com.fenbetor.lib.system.user.UserInfo

/**
 * Takes the name from the contact whose number equals authPhone, and first throws when none
 * matches. These rows are never marked as logged in.
 */
internal fun SyncedContactModel.toLBUserModel(index: Int, contacts: List<ContactModel>, time: Int): LBUserModel {
    return LBUserModel(
        id = id.toString(),
        rank = (index + 1).toString(),
        name = contacts.first { it.number == authPhone }.name,
        schoolName = defaultSchool?.name ?: "Unknown",
        time = time.toString(),
        timeLabel = "Minutes",
        facebookId = facebookId,
        isLoggedIn = false,
        profilePic = picName
    )
}

/**
 * Keeps only ASCII digits. For example, a "+1" followed by ten digits gives 11 digits, so ten
 * remain, while a 12-digit result comes back unchanged.
 */
internal fun String.stripNumber(): String {
    var r: String = filter { it in '0'..'9' }
    // An 11-digit number loses its leading digit
    if (r.length == 11)
        r = r.removeRange(IntRange(0, 0))
    return r
}

internal fun LBUserJson.toLBUserModel(index: Int, user: UserInfo): LBUserModel {
    // Takes the first non-null of the daily, weekly and all-time seconds, so a payload carrying
    // the daily field always reports it.
    val time = when {
        daily_seconds_off_phone != null -> dailyMinutesOffPhone
        weekly_seconds_off_phone != null -> weeklyMinutesOffPhone
        seconds_off_phone != null -> minutesOffPhone
        else -> 0
    }
    return LBUserModel(
        id = id.toString(),
        rank = (index + 1).toString(),
        name = name,
        schoolName = defaultSchool.name,
        time = time.toString(),
        timeLabel = "Minutes",
        facebookId = facebookId,
        isLoggedIn = id == user.id,
        profilePic = pic_name
    )
}

/**
 * Only rank and time come from the payload. Identity, school and picture come from the local user
 * info, and the row is always marked as logged in.
 */
internal fun LBRankJson.toLBUserModel(userInfo: UserInfo): LBUserModel {
    val time = when {
        daily_seconds_off_phone != null -> dailyMinutesOffPhone
        weekly_seconds_off_phone != null -> weeklyMinutesOffPhone
        seconds_off_phone != null -> minutesOffPhone
        else -> 0
    }
    return LBUserModel(
        id = userInfo.id.toString(),
        rank = rank,
        name = userInfo.name,
        schoolName = userInfo.defaultSchoolName,
        time = time.toString(),
        timeLabel = "Minutes",
        facebookId = userInfo.facebookId,
        isLoggedIn = true,
        profilePic = userInfo.profilePic
    )
}
