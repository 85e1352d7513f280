/*
 * Binder that forwards each GoalService call to the wrapped service through Kotlin class
 * delegation.
 */
package com.fenbetor.fenbetor.earning.goal.impl

import android.os.Binder
import com.fenbetor.fenbetor.earning.goal.GoalService

internal class GoalServiceBinder(val goalService: GoalService) :
        Binder(), GoalService by goalService
