/*
 * Tests school geometry: sorting schools by distance from a point, point-in-polygon checks on
 * fences, reading a fence's vertices from JSON, and rejecting fences with too few vertices.
 * Helpers take latitude before longitude so every coordinate reads in one order.
 */
package com.fenbetor.schools

import com.fenbetor.di.modules.MoshiModule
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.moshi.adapters.SchoolFenceAdapter
import com.fenbetor.schools.impl.sortByDistance
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.SchoolFenceVertex
import com.fenbetor.schools.models.contains
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SchoolGeometryTest {
    private fun school(id: Int, lat: Double, lon: Double) = ListSchool(id, "School $id", SchoolAddress(lat, lon))
    private fun fence(vararg latLon: Pair<Double, Double>) =
        SchoolFence(1, 1, latLon.map { SchoolFenceVertex(it.first, it.second) }, 0.0, 0.0)
    /**
     * GpsPoint takes longitude first, so the arguments are swapped here.
     */
    private fun at(lat: Double, lon: Double) = GpsPoint(lon, lat)

    @Test
    fun schoolsComeNearestFirstAndTiesKeepTheirOrder() {
        val here = at(40.0, -111.0)
        // 0.15 degrees of longitude at latitude 40 is farther than 0.1 degrees of latitude.
        val schools = listOf(school(1, 41.0, -111.0), school(2, 40.1, -111.0), school(3, 39.0, -111.0),
            school(4, 40.0, -110.85), school(5, 40.1, -111.0))
        // Schools 2 and 5 share a spot, as do the equally distant 1 and 3, so each pair keeps
        // input order only under a stable sort; school 4 is about 0.15 × cos 40° ≈ 0.115 degrees
        // away, past 0.1 but short of 1.
        assertEquals(listOf(2, 5, 4, 1, 3), schools.sortByDistance(here).map { it.id })
    }

    @Test
    fun fenceContainsPointsInsideConvexAndConcaveShapes() {
        val triangle = fence(0.0 to 0.0, 2.0 to 1.0, 0.0 to 2.0)
        assertTrue(triangle.contains(at(0.5, 1.0)))
        // At latitude 1.5 the triangle spans longitude 0.75 to 1.25, so 0.2 falls outside.
        assertFalse(triangle.contains(at(1.5, 0.2)))
        assertFalse(triangle.contains(at(0.5, 2.5)))

        // An L: the notch at the top right is outside.
        val ell = fence(0.0 to 0.0, 0.0 to 2.0, 1.0 to 2.0, 1.0 to 1.0, 2.0 to 1.0, 2.0 to 0.0)
        assertTrue(ell.contains(at(1.5, 0.5)))
        assertTrue(ell.contains(at(0.5, 1.5)))
        assertFalse(ell.contains(at(1.5, 1.5)))

        // A square across the prime meridian holds points on both sides of it.
        val meridian = fence(-1.0 to -1.0, -1.0 to 1.0, 1.0 to 1.0, 1.0 to -1.0)
        assertTrue(meridian.contains(at(0.0, 0.5)))
        assertTrue(meridian.contains(at(0.0, -0.5)))
    }

    @Test
    fun aFenceReadsTheVerticesNestedUnderItsGeofence() {
        // Registering the fence adapter lets vertices nested under geofence reach the fence.
        val moshi = MoshiModule().provideMoshi(setOf(SchoolFenceAdapter()))
        val triangle = moshi.adapter(SchoolFence::class.java).fromJson("""{"id": 1, "schoolId": 1, "lat": 0.5, "lon": 1.0,
            "geofence": {"vertices": [{"lat": 0.0, "lon": 0.0}, {"lat": 2.0, "lon": 1.0}, {"lat": 0.0, "lon": 2.0}]}}""")!!
        assertTrue(triangle.contains(at(0.5, 1.0)))
        assertFalse(triangle.contains(at(1.5, 0.2)))
    }

    /**
     * Passes only if a subclass of Error is thrown; an Exception would fail it.
     */
    @Test(expected = Error::class)
    fun fenceNeedsThreeVertices() {
        fence(0.0 to 0.0, 1.0 to 1.0).contains(at(0.5, 0.5))
    }
}
