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
        /**
         * Throws ClassCastException unless the model is an ApproveTimerAction.
         */
        fun fromModel(model : Action) : ActionPayload {
            val action = model as ApproveTimerAction
            // The text is not copied, so the result always carries the empty default.
            val json = ApproveTimerActionJson()

            return json
        }
    }
}
