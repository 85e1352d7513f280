/*
 * Gson-bound flow record that flattens its description and its purchase and success alerts into
 * nine values, either as a constructor-built FlowModel or as a property-filled FlowEntityModel.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.gifts.model.FlowEntityModel
import com.fenbetor.fenbetor.gifts.model.FlowModel

class FlowJson {
  @SerializedName("flow_desc")
  var flowDesc = ""
    get() = field ?: ""
  @SerializedName("purchase_alert")
  var purchaseAlert = PurchaseAlertJson()
  @SerializedName("success_alert")
  var successAlert = SuccessAlertJson()

  fun toModel(): FlowModel {
    // Positional order: the description, then title, body, button text and hidden for the purchase
    // alert, then the same four for the success alert.
    return FlowModel(
      flowDesc,
      purchaseAlert.title,
      purchaseAlert.body,
      purchaseAlert.buttonText,
      purchaseAlert.hidden,
      successAlert.title,
      successAlert.body,
      successAlert.buttonText,
      successAlert.hidden
    )
  }

  fun toEntityModel(): FlowEntityModel {
    // Carries the same nine values as toModel, so a new alert field must be added to both.
    return FlowEntityModel().apply {
      this.flowDesc = this@FlowJson.flowDesc

      this.purchaseAlertTitle = this@FlowJson.purchaseAlert.title
      this.purchaseAlertBody = this@FlowJson.purchaseAlert.body
      this.purchaseAlertButtonText = this@FlowJson.purchaseAlert.buttonText
      this.purchaseAlertHidden = this@FlowJson.purchaseAlert.hidden

      this.successAlertTitle = this@FlowJson.successAlert.title
      this.successAlertBody = this@FlowJson.successAlert.body
      this.successAlertButtonText = this@FlowJson.successAlert.buttonText
      this.successAlertHidden = this@FlowJson.successAlert.hidden
    }
  }
}
