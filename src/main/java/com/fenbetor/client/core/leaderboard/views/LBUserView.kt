/*
 * Per-field callbacks for one user entry, so a view can redraw only what changed; only the profile
 * picture and Facebook id may be null, and each default body does nothing.
 */
package com.fenbetor.client.core.leaderboard.views

interface LBUserView {
    fun onNameChanged(name: String) { }
    fun onProfilePicChanged(profilePic: String?) { }
    fun onFacebookIdChanged(facebookId: String?) { }
    fun onTimeChanged(time: String) { }
    fun onTimeLabelChanged(timeLabel: String) { }
    fun onRankChanged(rank: String) { }
    fun onSchoolNameChanged(schoolName: String) { }
    fun onIsLoggedInChanged(isLoggedIn: Boolean) { }
}
