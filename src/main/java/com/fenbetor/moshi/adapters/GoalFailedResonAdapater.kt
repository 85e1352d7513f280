/*
 * Maps GoalSessionFailedReason to and from a JSON string: writing uses the value extension, and
 * reading matches three known strings.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.earning.goal.models.value
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GoalFailedResonAdapater {
    @ToJson
    fun toJson(failedReason: GoalSessionFailedReason)= failedReason.value

    @FromJson
    fun fromJson(value: String) = when(value) {
        "canceled" -> GoalSessionFailedReason.Canceled
        "background" -> GoalSessionFailedReason.Backgrounded
        "gave_up" -> GoalSessionFailedReason.GaveUp
        else -> GoalSessionFailedReason.GaveUp
    }
}
