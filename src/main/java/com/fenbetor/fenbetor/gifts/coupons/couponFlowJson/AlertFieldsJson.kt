/*
 * Maps an alert input field between its serialized form and AlertFieldModel. The type string
 * selects Email or Phone, while hint and text pass through unchanged, with text matching the
 * model's initialText.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.AlertActionFieldType
import com.fenbetor.fenbetor.gifts.coupons.actions.AlertFieldModel

class AlertFieldsJson {
    var hint: String? = null
    var text: String? = null
    var type: String = ""

    fun toModel(): AlertFieldModel {
        // Any type other than Phone's raw value, including the default empty string, yields Email.
        return when (type) {
            AlertActionFieldType.Email.rawValue -> AlertFieldModel(AlertActionFieldType.Email, hint, text)
            AlertActionFieldType.Phone.rawValue -> AlertFieldModel(AlertActionFieldType.Phone, hint, text)
            else -> AlertFieldModel(AlertActionFieldType.Email, hint, text)
        }
    }

    companion object {
        fun fromModel(model: AlertFieldModel): AlertFieldsJson {
            val json = AlertFieldsJson()
            json.hint = model.hint
            json.text = model.initialText
            json.type = model.type.rawValue

            return json
        }
    }
}
