package com.fenbetor.lib.system.activity.models

/**
 * Represent the movement transition
 */
enum class ActivityTransition {

    /**
     * User started this activity
     */
    Enter,

    /**
     * User was, but stopped this activity
     */
    Exit
}
