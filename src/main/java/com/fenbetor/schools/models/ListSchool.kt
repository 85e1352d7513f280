/*
 * Holds a school's id, name and address, as read from JSON by Moshi.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListSchool(
    val id: Int,
    val name: String,
    val address: SchoolAddress
)
