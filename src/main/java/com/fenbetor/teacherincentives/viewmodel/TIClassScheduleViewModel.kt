/*
 * Declares an abstract schedule view model that gives its type, time-window text and slot count,
 * each as a value and as LiveData. It also gives day text, time text and a today flag for each
 * slot by position, and returns a Bundle when the schedule is tapped.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.owners.OwnerViewModel

abstract class TIClassScheduleViewModel: OwnerViewModel() {
    abstract val type: TIClassScheduleType
    abstract val rxType: LiveData<TIClassScheduleType>

    abstract val timeWindow: String
    abstract val rxTimeWindow: LiveData<String>

    abstract val slotCount: Int
    abstract val rxSlotCount: LiveData<Int>

    abstract fun slotDay(position: Int): String
    abstract fun slotTime(position: Int): String
    abstract fun today(position: Int): Boolean

    abstract fun userTappedSchedule(): Bundle
}
