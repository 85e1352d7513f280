/*
 * Converts SessionType to its value string for JSON and back through SessionType.from.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.teacherincentives.models.SessionType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SessionTypeAdapter {
    @ToJson
    fun toJson(type: SessionType) = type.value

    @FromJson
    fun fromJson(string: String) = SessionType.from(string)
}
