/*
 * Immutable company built by CompanyEntityModel.toModel, holding the images as a list and the
 * coupons sorted by order.
 */
package com.fenbetor.fenbetor.gifts.model

data class CompanyModel(
    val id: Int,
    val name: String,
    val images: List<String>,
    val featuredId: Int,
    val featuredPic: String,
    val webAddress: String,
    val coupons: List<CouponModel>,
    val branches: List<BranchesModel>,
    val logo: String,
    val imagePath: String?
)
