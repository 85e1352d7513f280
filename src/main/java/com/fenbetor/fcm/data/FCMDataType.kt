/*
 * Enumerates payload kinds, each paired with a lowercase string key in rawValue.
 */
package com.fenbetor.fcm.data

enum class FCMDataType(val rawValue: String) {
    CompanyUpdate(rawValue = "company_update"),
    Navigate(rawValue = "navigate"),
}
