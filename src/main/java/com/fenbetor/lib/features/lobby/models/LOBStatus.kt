/*
 * Pairs a school with a flag telling whether presence is on campus.
 */
package com.fenbetor.lib.features.lobby.models

import com.fenbetor.lib.system.school.model.School

data class LOBStatus(
    val school: School,
    val onCampus: Boolean
)
