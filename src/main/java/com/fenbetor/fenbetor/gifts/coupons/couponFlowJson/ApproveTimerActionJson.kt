/*
 * Serializes ApproveTimerAction as an ActionPayload that holds only its text, and rebuilds the
 * action from that text.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.ApproveTimerAction

class ApproveTimerActionJson : ActionPayload {

    var text: String = ""

    override fun toModel() : Action {
        return ApproveTimerAction(text)
    }

    companion object {
        fun fromModel(model : Action) : ActionPayload {
            // Any other Action subtype makes this cast throw ClassCastException, so callers must
            // choose this converter by type.
            val action = model as ApproveTimerAction
            // The text is copied from the model.
            val json = ApproveTimerActionJson()
            json.text = action.text

            return json
        }
    }
}
