package com.fenbetor.fenbetor.gifts.coupons.actions

/**
 * A payload that converts into an [Action]
 */
interface ActionPayload {
  /**
   * Builds the runtime [Action] that this payload describes.
   */
  fun toModel(): Action
}
