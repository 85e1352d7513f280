package com.fenbetor.lib.system.campus.model

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.school.model.School

/**
 * Unlike OnCampusResult, this holds no fence, only school and location.
 */
data class OffCampusResult(
    val school: School,
    val location: Location
) : CampusResult()
