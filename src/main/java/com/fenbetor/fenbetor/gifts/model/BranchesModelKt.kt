/*
 * Adds an extension that gives a branch's distance from a GPS point; closest uses it.
 */
@file:JvmName("BranchesModelKt")

package com.fenbetor.fenbetor.gifts.model

import com.fenbetor.fenbetor.services.gps.GpsPoint

fun BranchesModel.distanceFrom(point: GpsPoint) =
    point.distance(point.latitude, point.longitude, lat, lon)
