/*
 * One fence of a school, with its vertex list plus its own lat/lon point.
 */
package com.fenbetor.lib.system.school.model

data class SchoolFence(
    val id: Int,
    val schoolId: Int,
    val vertices: List<SchoolFenceVertex>,
    val lat: Double,
    val lon: Double
)
