/*
 * A company's branch, linked by companyId, with its address, phone and coordinates.
 */
package com.fenbetor.fenbetor.gifts.model

data class BranchesModel(
    val id: Int,
    val companyId: Int,
    val address: String,
    val lat: Double,
    val lon: Double,
    val phone: String
)
