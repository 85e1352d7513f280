/*
 * Alert field kinds; rawValue becomes the data key for each entered value.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import java.io.Serializable

/**
 * Alert Action
 *
 */
enum class AlertActionFieldType(val rawValue: String) : Serializable {
  General("general"),
  Email("email"),
  Phone("phone")
}
