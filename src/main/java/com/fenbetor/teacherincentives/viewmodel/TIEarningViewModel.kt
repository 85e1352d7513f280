/*
 * Declares an abstract earnings view model that exposes points, total points, duration text and
 * subtext, and a title as Strings. It adds three lists: progress titles, completion texts and
 * Double progress values. Each member is offered both as a current value and as LiveData.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class TIEarningViewModel: ViewModel() {
    abstract val rxPoints: LiveData<String>
    abstract val points: String

    abstract val rxTotalPoints: LiveData<String>
    abstract val totalPoints: String

    abstract val rxDurationText: LiveData<String>
    abstract val durationText: String

    abstract val rxDurationSubtext: LiveData<String>
    abstract val durationSubtext: String

    abstract val rxTitle: LiveData<String>
    abstract val title: String

    abstract val rxProgressTitles: LiveData<List<String>>
    abstract val progressTitles: List<String>

    abstract val rxProgressCompleted: LiveData<List<String>>
    abstract val progressCompleted: List<String>

    abstract val rxProgress: LiveData<List<Double>>
    abstract val progress: List<Double>
}
