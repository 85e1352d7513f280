package com.fenbetor.lib.features.contacts.models

import com.fenbetor.lib.arch.uuid.UUID
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.now

/**
 * Contacts are sent in batches grouped by [ContactSyncMeta] id
 */
class ContactSyncBatch private constructor(
    val id: String,
    val contacts: List<String>
) {
    companion object {
        /**
         * Each batch gets a new random id, shared by all of its requests as unique_batch_id.
         */
        fun from(contacts: List<ContactModel>) = ContactSyncBatch(
            id = UUID().asString(),
            contacts = contacts.map {
                it.number
            }
        )
    }

    /**
     * Numbers go out in parts of at most 100; 250 numbers give parts 1/3, 2/3, 3/3 with only the
     * last flagged last_page.
     */
    fun requests(isFromLeaderBoard: Boolean): List<ContactSyncRequest> = when {
        // No contacts means no requests at all, not one empty part.
        contacts.isEmpty() -> emptyList()
        else -> contacts
            .chunked(100)
            .let {
                val count = it.size
                it.mapIndexed { index, list ->
                    val adjustedIndex = index + 1
                    // The timestamp is read for each part, so parts can differ; milliseconds
                    // divided by 1000 gives seconds.
                    val meta = ContactSyncMeta(
                        time = (LocalDateTime.now().timestamp / 1000)
                            .toString(),
                        page = adjustedIndex,
                        total_pages = count,
                        last_page = adjustedIndex == count,
                        unique_batch_id = id,
                        leaderboard_view = isFromLeaderBoard
                    )

                    ContactSyncRequest(meta, list)
                }
            }
    }
}
