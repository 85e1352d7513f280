package com.fenbetor.lib.features.contacts.models

import kotlinx.serialization.Serializable

/**
 * Each request carries one page of contacts, described by meta.
 */
@Serializable
data class ContactSyncRequest(
    val meta: ContactSyncMeta,
    val contacts: List<String>
)
