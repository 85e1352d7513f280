/*
 * Sends a school name suggested during onboarding to the server through the Rx server routes. The
 * caller gets no outcome back.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.onboarding.viewModels.OBSuggestSchoolVM
import com.fenbetor.fenbetor.services.server.RxServerService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class PPOBSuggestSchoolVM @Inject constructor() : OBSuggestSchoolVM(), ApplicationComponentInjected {

    /**
     * Read from the application component on each access rather than stored in a field.
     */
    private val routes: RxServerService
        get() = applicationComponent.rxRoutes

    override fun suggestSchool(school: String) {
        val disposebag = CompositeDisposable()
        // The response and any error are only logged.
        routes.postSuggestSchool(school).background().subscribe({
            // `it` is the server response, and the school is repeated so the log line shows which
            // suggestion it belongs to.
            log.v("School suggested: $school with response $it")
        }, {
            log.v("School suggestion failed: $school with error $it")
        }).addTo(disposebag)
    }

}
