/*
 * Serializable actions that report their ActionType and run against a data map.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import java.io.Serializable

/**
 * Action
 *
 */
interface Action : Serializable {
  fun type(): ActionType
  fun execute(data: Map<String, Any>)
}
