/*
 * Declares the transitions of the achievements screen: three content states and three
 * per-achievement transitions, each returning a helper so that calls can be chained.
 */
package com.fenbetor.fenbetor.achievements.helpers

import com.fenbetor.fenbetor.achievements.models.Achievement

interface AchievementsSegueHelper {
    fun toLoaded(): AchievementsSegueHelper
    fun toLoading(): AchievementsSegueHelper
    fun toError(error: Throwable): AchievementsSegueHelper
    fun toDetails(achievement: Achievement): AchievementsSegueHelper
    fun toClaimError(achievement: Achievement): AchievementsSegueHelper
    fun toFirstClaim(achievement: Achievement): AchievementsSegueHelper
}
