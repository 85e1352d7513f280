/*
 * Maps session type strings to enum values. from needs an exact, case-sensitive match on value and
 * returns Unknown for any other string.
 */
package com.fenbetor.teacherincentives.models

enum class SessionType(val value: String) {
    Goal("goal"),
    Campus("campus"),
    AutoEarning("autoEarning")
    ,Unknown("unknown");

    companion object {
        fun from(type: String): SessionType {
            return when {
                type == Campus.value -> Campus
                type == Goal.value -> Goal
                type == AutoEarning.value-> AutoEarning
                else -> Unknown
            }
        }
    }

}
