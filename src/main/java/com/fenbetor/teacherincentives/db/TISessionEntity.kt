/*
 * Room row for TISessions that stores a TISession with its incentive-progress list turned into a
 * JSON string. from() builds a new row with shown and synced both false, and toModel() parses the
 * string back into a model.
 */
package com.fenbetor.teacherincentives.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.teacherincentives.models.SessionType
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.TISession
import java.io.IOException
import java.lang.reflect.Type

@Entity(
        tableName = "TISessions"
)
data class TISessionEntity(
        @PrimaryKey(autoGenerate = false)
        val id: String,
        val sessionId: String,
        val type: String,
        val incentivesProgress: String,
        val shown: Boolean,
        val synced: Boolean
) {
    companion object : ApplicationComponentInjected {
        fun from(model: TISession): TISessionEntity {
            // The TypeToken keeps the generic List<TIIncentiveProgress> type so Moshi can build an
            // adapter for the list's elements.
            val metaType: Type = object : TypeToken<List<TIIncentiveProgress>>() {}.type
            val metaAdapter = applicationComponent.moshi.adapter<List<TIIncentiveProgress>>(metaType)
            return TISessionEntity(model.id, model.sessionId, model.type.value,
                    metaAdapter.toJson(model.incentivesProgress), false, false)
        }
    }

    @Throws(IOException::class)
    fun toModel(): TISession {
        val metaType: Type = object : TypeToken<List<TIIncentiveProgress>>() {}.type
        val metaAdapter = applicationComponent.moshi.adapter<List<TIIncentiveProgress>>(metaType)
        // Moshi returns null for a JSON null, which the !! turns into a NullPointerException;
        // malformed JSON raises the declared IOException.
        return TISession(id = id, sessionId = sessionId, type = SessionType.from(type),
                incentivesProgress = metaAdapter.fromJson(incentivesProgress)!!)
    }
}
