/*
 * Declares one check that takes a FragmentManager to show dialogs on.
 */
package com.fenbetor.fenbetor.analytic.event.reviewprompt

import android.support.v4.app.FragmentManager

interface ReviewPromptManager {
    fun check(fm: FragmentManager)
}
