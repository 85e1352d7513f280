/*
 * Serializable value pairing a school's integer id with its name.
 */
package com.fenbetor.lib.features.contacts.models

import kotlinx.serialization.Serializable

@Serializable
public data class SyncedContactSchool(val id: Int, val name: String)
