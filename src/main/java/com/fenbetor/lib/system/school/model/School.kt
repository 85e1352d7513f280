/*
 * Value type grouping a school's id, names, flags, its SchoolFence list and address coordinates.
 */
package com.fenbetor.lib.system.school.model

data class School(
    val id: Int,
    val name: String,
    val abbrev: String,
    val fences: List<SchoolFence>,
    val freePoints: Boolean,
    val highSchool: Boolean,
    val corporate: Boolean,
    val address: SchoolAddress
)
