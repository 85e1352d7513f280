/*
 * Class member with required id and name and a nullable pic, serialized by Moshi.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TIClassMember(
  val id: String,
  val name: String,
  val pic: String?
)
