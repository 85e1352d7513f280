/*
 * Holds a flow description plus the title, body, button text and Int hidden value for both
 * purchase and success alerts.
 */
package com.fenbetor.fenbetor.gifts.model

data class FlowModel(val flowDesc: String, val purchaseAlertTitle: String, val purchaseAlertBody: String,
                     val purchaseAlertButtonText: String, val purchaseAlertHidden: Int, val successAlertTitle: String,
                     val successAlertBody: String, val successAlertButtonText: String, val successAlertHidden: Int)
