/*
 * Gson-bound branch record that converts to a BranchesModel for display or a BranchesEntity for
 * storage, and both use one joined address string.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.database.entities.BranchesEntity
import com.fenbetor.fenbetor.gifts.model.BranchesModel

class BranchesJson {
  @SerializedName("company_id")
  var companyId = 0
  var lat = 0.0
  var lon = 0.0
  var id = -1
  var address = AddressJson()
  var images = listOf<String>()
  var phone = ""

  @SerializedName("web_address")
  var webAddress = ""
    get() = field ?: ""
  var coupons = listOf<CouponJson>()

  private val fullAddress: String
    get() {
      // Joins the parts with single spaces, e.g. "12 Main St", "Springfield", "IL" gives "12 Main
      // St Springfield IL"; empty parts leave extra spaces.
      return "${address.streetAddress} ${address.city} ${address.state.acronym}"
    }

  /**
   * The company id comes from the caller and the coordinates from address, not from this object's
   * own companyId, lat or lon.
   */
  fun toModel(companyId: Int): BranchesModel {
    return BranchesModel(
      id,
      companyId,
      fullAddress,
      address.lat,
      address.lon,
      phone
    )
  }

  fun toEntity(): BranchesEntity {
    return BranchesEntity().apply {
      id = this@BranchesJson.id
      address = fullAddress
      lat = this@BranchesJson.address.lat
      lon = this@BranchesJson.address.lon
      // Unlike toModel, the entity keeps the branch's own parsed companyId.
      companyId = this@BranchesJson.companyId
      phone = this@BranchesJson.phone
    }
  }
}
