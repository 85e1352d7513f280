/*
 * Describes a user's identity, privacy flag, default and current school, and daily points;
 * addPoints is its only mutating member.
 */
package com.fenbetor.lib.system.user

interface UserInfo {

    val id: Int
    val facebookId: String?
    val name: String
    val profilePic: String?
    val isPrivate: Boolean
    val defaultSchoolName: String
    val defaultSchoolId: Int
    val currentSchoolName: String
    val currentSchoolId: Int
    val dailyPoints: Double
    fun addPoints(points: Double)
}
