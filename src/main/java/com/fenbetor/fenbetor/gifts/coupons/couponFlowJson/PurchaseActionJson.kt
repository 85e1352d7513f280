/*
 * Converts PurchaseCallAction to and from an ActionPayload carrying a wait flag and at most one
 * follow-up action, taken from the first list entry.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.PurchaseCallAction

class PurchaseActionJson : ActionPayload {
    var wait : Boolean? = false
    var actions: List<ActionJson> = emptyList()

    override fun toModel() : Action {

        val action = actions.firstOrNull()?.toModel()

        // wait defaults to false, but if it has been set to null the !! throws
        // NullPointerException.
        return PurchaseCallAction(wait!!, action)
    }

    companion object {
        fun fromModel(model : Action) : ActionPayload {
            val action = model as PurchaseCallAction
            val json = PurchaseActionJson()
            json.wait = action.wait
            json.actions = when (action.action) {
                null -> emptyList()
                else -> listOf(ActionJson.fromModel(action.action!!))
            }

            return json
        }
    }
}
