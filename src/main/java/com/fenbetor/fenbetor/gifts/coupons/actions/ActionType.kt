/*
 * Kinds of action, each paired with a snake_case string in action; Action.type() returns one of
 * these constants.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import java.io.Serializable

/**
 * Action Type
 *
 */
enum class ActionType(
  val action: String
) : Serializable {

  // Expecting payload: AlertActionModel
  Alert(
    "alert"
  ),

  PurchaseCall(
    "purchase_call"
  ),

  PurchaseSuccess(
    "purchase_success"
  ),

  ApproveTimer(
    "approve_timer"
  ),

  Website(
    "website"
  ),

  Sheet(
    "sheet"
  ),

  Copy(
    "copy"
  );
}
