/*
 * Mirrors an alert action for Gson. fromModel copies an AlertActionModel's title, body, fields and
 * buttons into JSON list types, and toModel rebuilds the model from them.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.AlertActionModel

class AlertActionJson (): ActionPayload {
    var title: String = ""
    var body: String = ""
    var buttons: List<AlertButtonsJson> = listOf()
    var fields: List<AlertFieldsJson>? = listOf()

    companion object {
        fun fromModel(model: Action): ActionPayload {
            // Throws ClassCastException for any other action type, and NullPointerException if the
            // model's title or body is null.
            val castedModel = model as AlertActionModel
            return AlertActionJson().apply {
                title = castedModel.title!!
                body = castedModel.body!!
                fields = castedModel.fields.map { AlertFieldsJson.fromModel(it) }
                buttons = castedModel.buttons.map { AlertButtonsJson.fromModel(it) }
            }
        }
    }

    override fun toModel(): Action {
        // An explicit null fields value in the JSON makes the !! throw.
        return AlertActionModel(title, body, buttons.map { it.toModel() } , fields!!.map { it.toModel() })
    }
}
