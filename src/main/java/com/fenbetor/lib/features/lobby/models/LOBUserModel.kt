/*
 * Holds one lobby user as a serializable record in which only id is non-null.
 */
package com.fenbetor.lib.features.lobby.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes.
 */
@Serializable
data class LOBUserModel(
  val id: Int = 0,
  val name: String? = null,
  val fb: String? = null,
  val isPrivate: Boolean? = null,
  val points: Int? = null,
  val updated: Long? = null,
  val boost: Boolean? = null,
  val pic: String? = null
)
