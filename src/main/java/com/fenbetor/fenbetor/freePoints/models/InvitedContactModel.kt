package com.fenbetor.fenbetor.freePoints.models

import com.google.gson.JsonObject
import com.fenbetor.lib.features.contacts.models.ContactModel

data class InvitedContactModel(
        val contact: ContactModel,
        val url: String
)

/**
 * Example: "555-123-4567" becomes "15551234567". Numbers with 11 or more digits are sent
 * unchanged, and an empty number becomes "1".
 */
fun InvitedContactModel.toJSON(): JsonObject {
    // Keeps only the digits of the phone number, dropping hyphens and other characters
    var numberString = contact.number.filter { "0123456789".contains(it) }
    // Numbers shorter than 11 digits get the country code prepended
    if (numberString.length < 11) numberString = "1$numberString"

    return JsonObject().apply {
        addProperty("name", contact.name)
        addProperty("number", numberString)
        addProperty("url", url)
    }
}
