/*
 * Helpers for PPDMSessionService: totalling distraction deductions as a duration, and building the
 * signed claim request for a batch of completed sessions.
 */
package com.fenbetor.lib.features.drive.services.impl

import com.fenbetor.lib.features.drive.models.DMClaimRequest
import com.fenbetor.lib.features.drive.models.DMClaimRequestData
import com.fenbetor.lib.features.drive.models.DMClaimRequestMeta
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.encryption.HashUtils
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.seconds
import com.fenbetor.lib.utilities.text.DecimalFormatter
import kotlin.math.min

/**
 * Sum of each distraction's deduction; an empty list returns zero seconds because reduce throws on
 * an empty list.
 */
internal val List<DMDistraction>.duration: Duration
    get() {
        if (isEmpty()) return 0.seconds

        return map { it.deduction }.reduce { accumulator, distractionDuration -> accumulator + distractionDuration }
    }

internal fun List<DMCompletedSession>.toClaimRequest(userInfo: UserInfo): DMClaimRequest {
    // The list must be non-empty, since reduce throws otherwise; the total is capped at 10.0, the
    // same cap as pointsCap.
    val totalPoints = min(map { it.points }.reduce { total, points -> total + points }, 10.0)

    // Up to eight decimals and no forced fraction digits, so 2.5 formats as 2.5 and 10.0 as 10.
    val formatter = DecimalFormatter()
        .apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 8
        }

    // Signed value: capped points, user id and salt, hashed with SHA-1
    val digitalMatch = formatter.format(totalPoints) + userInfo.id + "CLAIM_SALT_PLACEHOLDER"

    // The data block repeats the exact formatted amount used in the hashed text, alongside the
    // number of sessions claimed; meta carries the current local time and the hash.
    return DMClaimRequest(
        DMClaimRequestMeta(
            LocalDateTime.now().format(),
            HashUtils.sha1(digitalMatch)
        ),
        DMClaimRequestData(
            formatter.format(totalPoints),
            size,
            0
        )
    )
}
