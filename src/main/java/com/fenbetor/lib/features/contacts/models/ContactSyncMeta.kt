package com.fenbetor.lib.features.contacts.models

import kotlinx.serialization.Serializable

/**
 * Serialized field names follow the snake_case property names, so renaming a property changes the
 * JSON key.
 */
@Serializable
data class ContactSyncMeta(
    val time: String,
    val page: Int,
    val total_pages: Int,
    val last_page: Boolean,
    val unique_batch_id: String,
    val leaderboard_view: Boolean
)
