package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.system.firebase.firestore.FirestoreKeyId
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.LocalDateTimeSerializer
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.DurationSerializer
import kotlinx.serialization.Serializable

/**
 * id defaults to empty so an incentive can be decoded or built before its key is known; set(id)
 * fills it in afterwards.
 */
@Serializable
data class TIIncentive constructor(
    val id: String = "",

    /** Name of incentive */
    val name: String,

    /** Length of incentive */
    @Serializable(DurationSerializer::class)
    val duration: Duration,

    /**
    * Expiration date of the incentive.
    *
    * This will be null if there is no expiration
    */
    @Serializable(LocalDateTimeSerializer::class)
    val expiration: LocalDateTime? = null,

    /**
     * Limit of the incentive.
     *
     * This will be null if there is no limit
     */
    val limit: Int? = null,

    /** Details about the incentive. */
    val details: String? = null
) : FirestoreKeyId<TIIncentive> {
    /**
     * Returns a new instance with the key applied through copy; the receiver keeps its old id.
     */
    override fun set(id: String): TIIncentive = copy(id = id)
}
