/*
 * Data class pairing a company with an address, String miles and lat/lon coordinates.
 */
package com.fenbetor.fenbetor.gifts.model

data class LocationModel(val id: Int, val companyModel: CompanyModel, val address: String, val miles: String,
                         val lat: Double, val lon: Double)
