/*
 * Gson-bound company record; toModel gathers its branches' web address, coupons, branch models and
 * images into one CompanyModel.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.gifts.model.CompanyModel

class CompanyJson {
  @SerializedName("hour_limit")
  var hourLimit = 0

  @SerializedName("image_path")
  var imagePath: String? = null
  var id = -1
  var name = ""
  var branches = listOf<BranchesJson>()

  @SerializedName("display_meta")
  var featured = FeaturedJson()
  var logo: String = ""
    get() = field ?: ""

  fun toModel(): CompanyModel {
    return CompanyModel(
      id,
      name,
      getImages(),
      featured.featuredId,
      featured.featuredPic,
      branches.firstOrNull()?.webAddress ?: "",
      branches.flatMap { it.coupons.map { it.toModel(hourLimit) } },
      branches.map { it.toModel(id) },
      logo,
      imagePath
    )
  }

  fun getImages(): List<String> {
    // Removes duplicate image paths but keeps first-seen order, since toMutableSet yields an
    // insertion-ordered set.
    return branches.flatMap { it.images }.toMutableSet().toList()
  }
}
