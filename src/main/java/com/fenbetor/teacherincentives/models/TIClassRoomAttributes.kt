package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

/**
 * Required classroom settings: invite code, name, school id, teacher name and window, each
 * serialized through Moshi.
 */
@JsonClass(generateAdapter = true)
data class TIClassRoomAttributes(
  val inviteCode: Int,
  val name: String,
  val schoolId: Int,
  val teacherName: String,
  val window: TIClassRoomWindow
)
