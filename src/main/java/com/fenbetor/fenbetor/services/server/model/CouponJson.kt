/*
 * Gson-bound coupon record that builds a CouponModel by converting its flow action, availability,
 * per-user limits and time windows. The hour limit comes from the owning company. CompanyJson
 * calls toModel once for each coupon of each branch.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.FlowTemplateJson
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityJson
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CouponModel

class CouponJson {
  @SerializedName("company_id")
  var companyId = 0
  @SerializedName("user_d_limit")
  var dailyLimit = 0
  @SerializedName("user_l_limit")
  var lifetimeLimit = 0
  @SerializedName("user_m_limit")
  var monthlyLimit = 0
  var order = 0
  var points = 0
  @SerializedName("user_w_limit")
  var weeklyLimit = 0
  @SerializedName("user_y_limit")
  var yearlyLimit = 0
  var id = -1
  var name = ""
  var details = ""
  @SerializedName("raw_details")
  var rawDetails = ""
  @SerializedName("web_address")
  var webAddress = ""
    get() = field ?: ""
  @SerializedName("flowTemplate")
  var flowTemplate = FlowTemplateJson()
  @SerializedName("availability")
  var availability = CouponAvailabilityJson()
  @SerializedName("windows")
  var windows = listOf<TimeWindowJson>()

  /**
   * hourLimit is not read from the coupon JSON; the caller passes it in.
   */
  fun toModel(hourLimit: Int): CouponModel {
    // Only the first flow action is used; an empty action list throws.
    val actionModel: Action = flowTemplate.flowContent.actions[0].toModel()
    val availabilityModel: CouponAvailabilityModel = availability.toModel()
    // UserLimitsModel takes the five user_*_limit values in daily, weekly, monthly, yearly,
    // lifetime order, which differs from the field order above.
    val userlimits = UserLimitsModel(
      dailyLimit,
      weeklyLimit,
      monthlyLimit,
      yearlyLimit,
      lifetimeLimit
    )
    // Windows keep their JSON order, and an empty list yields no windows.
    val windowModels = windows.map { it.toModel() }

    // Arguments are positional, so any reordering in CouponModel must be matched here.
    return CouponModel(
      id,
      companyId,
      name,
      details,
      rawDetails,
      points,
      webAddress,
      order,
      actionModel,
      userlimits,
      availabilityModel,
      windowModels,
      hourLimit
    )
  }
}
