/*
 * Holds one business name for a list row and submits it to the server as a suggestion. The name is
 * set from the model at construction. The routes are looked up from the application component each
 * time they are used. The request goes through retryWithEB, and its outcome is only logged.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessModel
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.SuggestBusinessViewModelInterface
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes

import io.reactivex.processors.BehaviorProcessor

class SuggestBusinessViewModel(model: SuggestBusinessModel
) : SuggestBusinessViewModelInterface(), ApplicationComponentInjected {
    /**
     * Always has a value, because the processor is created with an empty-string default and then
     * set to the model's name.
     */
    override val name: String
        get() = mRxName.value ?: throw NullPointerException()

    private val mRxName: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxName: LiveData<String> = mRxName.toLiveData()

    init {
        mRxName.onNext(model.name)
    }

    /**
     * Read from applicationComponent on every access rather than stored in a field.
     */
    private val giftsRoutes: GiftsRoutes
        get() = applicationComponent.giftsRoutes

    override fun postRequest() {
        // Sends the name current at call time; success and failure are only logged, so callers
        // receive no result.
        giftsRoutes.postSuggestBusiness(name)
                .retryWithEB()
                .background()
                .subscribe({
                    Log.v("SuggestBusinessVModel", "$name sent via postSuggestBusiness")
                }, {
                    Log.e("SuggestBusinessVModel", "Error while attempting postSuggestBusiness ${it.message}")
                })
    }
}
