package com.fenbetor.fenbetor.lock.models

/**
 * Interaction states produced by PPUserInteractionTracker, where Locked overrides the others.
 */
enum class UserInteractionStatus {
    Home,
    Locked,
    InApp
}
