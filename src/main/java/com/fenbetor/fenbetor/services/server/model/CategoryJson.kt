/*
 * Gson-bound category record that turns its display_type string and other fields into a
 * CategoryModel.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.gifts.model.CategoryModel
import com.fenbetor.fenbetor.gifts.model.DisplayType

class CategoryJson {
  var cached_at: String? = null
  var id = -1
  var name = ""
  /**
   * Defaults to the largest Int when the key is absent.
   */
  var order = Integer.MAX_VALUE
  var companies = listOf<CompanyJson>()

  @SerializedName("display_type")
  var displayType = "default-list"

  fun toModel(): CategoryModel {
    // Each known display_type string maps to one DisplayType, and any unknown value falls back to
    // default.
    val type: DisplayType = when (displayType) {
      "logo-list" -> DisplayType.logo
      "featured-list" -> DisplayType.featured
      "favorites-list" -> DisplayType.favorites
      "default-list" -> DisplayType.default
      "nearby-list" -> DisplayType.nearby
      "suggest-list" -> DisplayType.suggestBusiness
      "map-list" -> DisplayType.map
      "split-featured-list" -> DisplayType.splitFeatured
      "boa-list" -> DisplayType.bofa

      else -> {
        DisplayType.default
      }
    }

    // This rewrites the object's own field, so later calls and other readers see -100005 rather
    // than -100000.
    if (order == -100000) {
      order = -100005
    }

    return CategoryModel(
      id,
      name,
      order,
      type,
      cached_at
    )
  }
}
