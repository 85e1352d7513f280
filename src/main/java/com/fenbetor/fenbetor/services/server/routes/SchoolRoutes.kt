/*
 * Retrofit endpoints for school data, each returning a Flowable of Response wrapping a list. They
 * cover geofence zones for one school id, nearby schools by coordinates with a limit and range,
 * search by name, and a sync keyed by a last_updated string.
 */
package com.fenbetor.fenbetor.services.server.routes

import com.fenbetor.fenbetor.services.geoFence.PPGeoFence
import com.fenbetor.fenbetor.system.Response
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.SearchedSchool
import com.fenbetor.schools.models.UserSchool

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SchoolRoutes {

    @GET("/schools/{school_id}/geofence-zones")
    fun getGeofenceSchools(
            @Path("school_id") schoolId: Long
    ): Flowable<Response<List<PPGeoFence>>>

    /**
     * limit and range are sent unvalidated as plain integer query values.
     */
    @GET("/v2/appusers/schools/nearby")
    fun getNearbySchools(
            @Query("lat") lat: Double,
            @Query("lon") lon: Double,
            @Query("limit") limit: Int,
            @Query("range") range: Int
    ): Flowable<Response<List<UserSchool>>>

    @GET("/v2/appusers/schools")
    fun searchSchool(
            @Query("name") name: String
    ): Flowable<Response<List<SearchedSchool>>>

    @GET("/schools/sync")
    fun syncSchools(
            @Query("last_updated") lastUpdated: String
    ): Flowable<Response<List<ListSchool>>>

}
