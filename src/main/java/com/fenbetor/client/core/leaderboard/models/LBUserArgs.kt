/*
 * Holds a user id and a leaderboard interval; data-class equality compares both fields.
 */
package com.fenbetor.client.core.leaderboard.models

import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval

data class LBUserArgs(internal val id: String, internal val interval: LBTimeInterval)
