package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

/**
 * Parsed from the invite reply; every field must be present and non-null or parsing throws
 * JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class TIInviteResponse(
    val classroomName: String,
    val classroomId: String,
    val teacherName: String
)
