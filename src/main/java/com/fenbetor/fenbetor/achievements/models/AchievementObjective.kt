package com.fenbetor.fenbetor.achievements.models

/**
 * One objective of an achievement, read from the "objectives" list; Achievement's progress is the
 * mean of these.
 */
class AchievementObjective {
    var progress: Float = 0f
}
