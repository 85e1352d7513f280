/*
 * Extends Repository with the logged-in user and a daily points total, which callers add to with a
 * timestamp.
 */
package com.fenbetor.fenbetor.login.repositories

import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.gifts.repositories.Repository
import org.threeten.bp.LocalDateTime

interface UserRepositoryInterface : Repository {
    val loggedIn: LoggedInUser

    fun addDailyPoints(points: Double, date: LocalDateTime)

    fun getDailyPoints(): Double

    fun didResetDailyTimer(): Boolean
}
