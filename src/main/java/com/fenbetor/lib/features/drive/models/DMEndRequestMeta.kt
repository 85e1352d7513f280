/*
 * Serializable pair of time and signature strings for kotlinx.serialization encoding.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMEndRequestMeta(
	val time: String,
	val signature: String
)
