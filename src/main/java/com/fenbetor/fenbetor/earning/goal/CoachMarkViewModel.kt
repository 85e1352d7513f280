/*
 * Wraps one CoachMark in three BehaviorProcessors seeded with its image, title and description,
 * and exposes each both as LiveData for binding and as a plain current value.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.LiveData

import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData

import io.reactivex.processors.BehaviorProcessor

class CoachMarkViewModel(coachMark: CoachMark) {

    private val mRxImage: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(coachMark.image)
    private val mRxTitle: BehaviorProcessor<String> = BehaviorProcessor.createDefault(coachMark.title)
    private val mRxDescription: BehaviorProcessor<String> = BehaviorProcessor.createDefault(coachMark.description)

    /**
     * Each read of this getter builds a new LiveData through network() and toLiveData.
     */
    val rxImage: LiveData<Int> get() = mRxImage.network().toLiveData()
    /**
     * value!! holds because each processor is created with a default and nothing in this class
     * completes or fails it.
     */
    val image: Int get() = mRxImage.value!!

    val rxTitle: LiveData<String> get() = mRxTitle.network().toLiveData()
    val title: String get() = mRxTitle.value!!

    val rxDescription: LiveData<String> get() = mRxDescription.network().toLiveData()
    val description: String get() = mRxDescription.value!!
}
