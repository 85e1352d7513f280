/*
 * Shows the review prompt dialog, tagged "review-prompt", when the injected Store says a gift was
 * redeemed and no review was left.
 */
package com.fenbetor.fenbetor.analytic.event.reviewprompt.impl

import android.support.v4.app.FragmentManager
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptDialog
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager
import com.fenbetor.fenbetor.data.Store
import javax.inject.Inject

class PPReviewPromptManager @Inject constructor(private val store: Store) : ReviewPromptManager {

    override fun check(fm: FragmentManager) {
        // Rate now sets hasLeftReview, which stops later prompts; remind me later clears
        // hasRedeemed, so the prompt waits for another redemption.
        if (store.hasRedeemed && !store.hasLeftReview) {
            val reviewPromptDialog = ReviewPromptDialog.newInstance()
            reviewPromptDialog.show(fm, "review-prompt")
        }
    }
}
