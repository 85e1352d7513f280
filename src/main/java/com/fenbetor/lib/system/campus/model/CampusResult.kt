/*
 * Two possible results, each pairing a School with a Location; only OnCampusResult also carries a
 * SchoolFence, so a when over CampusResult needs no else branch.
 */
package com.fenbetor.lib.system.campus.model

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.school.model.School
import com.fenbetor.lib.system.school.model.SchoolFence

sealed class CampusResult

data class OffCampusResult(
    val school: School,
    val location: Location
) : CampusResult()

data class OnCampusResult(
    val school: School,
    val fence: SchoolFence,
    val location: Location
) : CampusResult()
