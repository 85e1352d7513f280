/*
 * Writes a ZoneId as its id string and reads it back with ZoneId.of, which throws on an unknown
 * id.
 */
package com.fenbetor.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZoneId

class ZoneIDAdapter {
    @ToJson
    fun toJson(zone: ZoneId) = zone.id

    @FromJson
    fun fromJson(id: String) = ZoneId.of(id)
}
