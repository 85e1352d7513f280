package com.fenbetor.lib.features.leaderboard.models

/**
 * States of a leaderboard load: in progress, failed, or done.
 */
enum class LBLoadingStatus {
    LOADING,
    ERROR,
    READY
}
