/*
 * Converts PurchaseSuccessAction to and from an ActionPayload whose only content is a list of
 * follow-up actions, of which only the first is kept.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.PurchaseSuccessAction

class PurchaseSuccessJson : ActionPayload {
    var actions: List<ActionJson> = emptyList()

    override fun toModel(): Action {

        return PurchaseSuccessAction(actions.firstOrNull()?.toModel())
    }

    companion object {
        fun fromModel(model: Action): ActionPayload {
            val action = model as PurchaseSuccessAction

            val json = PurchaseSuccessJson()
            // A null follow-up becomes an empty list, which toModel reads back as null through
            // firstOrNull.
            json.actions = when (action.action) {
                null -> emptyList()
                else -> listOf(ActionJson.fromModel(action.action!!))
            }
            return json
        }
    }
}
