/*
 * Converts TIClassRoom to and from TIClassRoomIntermediate. Empty incentive and student lists
 * become null on write, and null becomes an empty list on read.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.intermediateModels.TIClassRoomIntermediate
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TIClassRoomAdapter {
    @ToJson
    fun toJson(classRoom: TIClassRoom): TIClassRoomIntermediate {
        return TIClassRoomIntermediate(
            id = classRoom.id,
            attributes = classRoom.attributes,
            incentives = if(classRoom.incentives.isEmpty()) null else classRoom.incentives,
            students = if(classRoom.students.isNotEmpty()) classRoom.students else null
        )
    }

    @FromJson
    fun fromJson(intermediate: TIClassRoomIntermediate): TIClassRoom {
        return TIClassRoom(
            id = intermediate.id,
            attributes = intermediate.attributes,
            incentives = intermediate.incentives ?: listOf(),
            students = intermediate.students ?: listOf()
        )
    }
}
