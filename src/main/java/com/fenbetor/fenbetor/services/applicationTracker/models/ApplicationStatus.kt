/*
 * The two states the tracker can report for the whole application.
 */
package com.fenbetor.fenbetor.services.applicationTracker.models

enum class ApplicationStatus {
    foreground, background
}
