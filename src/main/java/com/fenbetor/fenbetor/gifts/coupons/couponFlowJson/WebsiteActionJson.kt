package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.WebsiteAction

/**
 * Payload form of a WebsiteAction; only the url is carried.
 */
class WebsiteActionJson : ActionPayload {

    var url: String = ""

    /**
     * url starts empty, so an unfilled payload yields a WebsiteAction with an empty url.
     */
    override fun toModel() : Action {
        return WebsiteAction(url)
    }

    companion object {
        fun fromModel(model : Action) : ActionPayload {
            // Throws ClassCastException unless the model is a WebsiteAction.
            val json = WebsiteActionJson()
            json.url = (model as WebsiteAction).url
            return json
        }
    }
}
