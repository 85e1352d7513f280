/*
 * Maps flow text and alert settings to Room columns and turns them into a FlowModel via toModel.
 */
package com.fenbetor.fenbetor.gifts.model

import android.arch.persistence.room.ColumnInfo

class FlowEntityModel {
    /**
     * Hidden flags are Int values, default 0, passed to FlowModel as is.
     */
    @ColumnInfo(name = "purchase_alert_hidden")
    var purchaseAlertHidden = 0

    @ColumnInfo(name = "success_alert_hidden")
    var successAlertHidden = 0

    @ColumnInfo(name = "flow_desc")
    var flowDesc: String = ""

    @ColumnInfo(name = "purchase_alert_title")
    var purchaseAlertTitle: String = ""

    @ColumnInfo(name = "purchase_alert_body")
    var purchaseAlertBody: String = ""

    @ColumnInfo(name = "purchase_alert_button_text")
    var purchaseAlertButtonText: String = ""

    @ColumnInfo(name = "success_alert_title")
    var successAlertTitle: String = ""

    @ColumnInfo(name = "success_alert_body")
    var successAlertBody: String = ""

    @ColumnInfo(name = "success_alert_button_text")
    var successAlertButtonText: String = ""


    fun toModel(): FlowModel {
        // Arguments are positional: description, purchase alert title, body, button text and
        // hidden flag, then the same for success; order must match FlowModel's constructor.
        return FlowModel(flowDesc, purchaseAlertTitle, purchaseAlertBody, purchaseAlertButtonText, purchaseAlertHidden,
                successAlertTitle, successAlertBody, successAlertButtonText, successAlertHidden)
    }
}
