/*
 * Serializable description of a classroom: invite code, name, school id, teacher name and its time
 * window.
 */
package com.fenbetor.lib.features.teacherincentives.models

import kotlinx.serialization.Serializable

@Serializable
data class TIClassRoomAttributes(
    val inviteCode: Int,
    val name: String,
    val schoolId: Int,
    val teacherName: String,
    val window: TIClassRoomWindow
)
