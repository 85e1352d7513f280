/*
 * Collapses one map entry's list of incentive progress snapshots into a single
 * AggregatedIncentiveProgress. With one snapshot, its ids and current are copied and
 * timesCompleted is 1 only when current is zero. With several, the snapshots are sorted by last
 * completion date. timesCompleted is then the earliest snapshot's zero check plus the number of
 * completions the latest has beyond the earliest. The ids and current come from the latest.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.extensions.seconds

internal fun Map.Entry<String, List<TIIncentiveProgress>>.aggregate(): AggregatedIncentiveProgress {
    when {
        value.size == 1 -> {
            value.first()
                .let {
                    // A lone snapshot's completed list is ignored; only a zero current counts, as
                    // one completion.
                    val achieved = if (it.current == 0.seconds) 1 else 0
                    return AggregatedIncentiveProgress(
                        classRoomId = it.classroomId,
                        incentiveId = it.incentiveId,
                        current = it.current,
                        timesCompleted = achieved
                    )
                }
        }
        else -> {

            // This orders by last completion date, not by name; entries with no
            // completion sort first, ties fall back to current.
            val byLastCompletion = object : Comparator<TIIncentiveProgress> {
                override fun compare(p0: TIIncentiveProgress, p1: TIIncentiveProgress): Int {
                    // Entries without any completion sort first, then by last completion date, then by current
                    val leftDate = p0.completed.lastOrNull()
                    val rightDate = p1.completed.lastOrNull()

                    if (leftDate == null && rightDate != null) {
                        return -1
                    }
                    if (rightDate == null && leftDate != null) {
                        return 1
                    }
                    if (leftDate == null && rightDate == null) {
                        return p0.current.compareTo(p1.current)
                    }
                    // Both dates are non-null here because every case with a null date returned
                    // above.
                    if (leftDate!!.date.compareTo(rightDate!!.date) != 0) {
                        return leftDate.date.compareTo(rightDate.date)
                    } else {
                        return p0.current.compareTo(p1.current)
                    }
                }

            }

            // An empty list also lands in this branch, and first() then throws
            // NoSuchElementException.
            val sorted = value.sortedWith(byLastCompletion)

            val earliest = sorted.first()
            val latest = sorted.last()

            val achieved = if (earliest.current == 0.seconds) 1 else 0
            // Example: earliest has current zero and 2 completions, latest has 5, so finalAchieved
            // is 1 + (5 - 2) = 4.
            val achievedCountDiff = latest.completed.size - earliest.completed.size
            val finalAchieved = achieved + achievedCountDiff


            return AggregatedIncentiveProgress(
                classRoomId = latest.classroomId,
                incentiveId = latest.incentiveId,
                current = latest.current,
                timesCompleted = finalAchieved
            )
        }
    }
}
