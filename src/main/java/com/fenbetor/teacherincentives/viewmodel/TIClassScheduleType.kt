/*
 * Separates schedules into two kinds, Static and Rotating.
 */
package com.fenbetor.teacherincentives.viewmodel

enum class TIClassScheduleType {
    Static,
    Rotating
}
