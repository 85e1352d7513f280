/*
 * Adapts the user repository to the UserInfo interface. Each property is a getter that reads the
 * repository again on every access. Values therefore follow whichever user is logged in at read
 * time, and nothing is cached here.
 */
package com.fenbetor.user

import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface

import javax.inject.Inject

class AndroidUserInfo @Inject constructor(
        private val userRepository : UserRepositoryInterface
) : UserInfo {

    //================================================================================
    // Private Properties
    //================================================================================
    private val user get() = userRepository.loggedIn

    //================================================================================
    // Public Properties
    //================================================================================
    override val id: Int get() = user.id
    // A facebook id of -1 means no facebook account is linked
    override val facebookId: String? get() = if (user.facebookId == -1L) null else user.facebookId.toString()
    override val name: String get() = user.name
    /**
     * Missing schools map to -1 for ids and an empty string for names, so callers always get
     * non-null values. For example, a user with no current school gives currentSchoolId -1 and
     * currentSchoolName "".
     */
    override val defaultSchoolId: Int get() = user.defaultSchool?.id ?: -1
    override val currentSchoolId: Int get() = user.currentSchool?.id ?: -1
    override val defaultSchoolName: String get() = user.defaultSchool?.name ?: ""
    override val currentSchoolName: String get() = user.currentSchool?.name ?: ""
    override val profilePic: String? get() = user.profilePic
    /**
     * Daily points come from the repository call, not from the logged-in user object like the
     * other properties.
     */
    override val dailyPoints: Double get() = userRepository.getDailyPoints()
    override val isPrivate: Boolean get() = user.private

    //================================================================================
    // Methods
    //================================================================================

    override fun addPoints(points: Double) {
        // Points go to the user object that loggedIn returns at call time.
        userRepository.loggedIn.earnPoints(points)
    }
}
