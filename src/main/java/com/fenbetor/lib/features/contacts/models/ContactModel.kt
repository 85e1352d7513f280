/*
 * Holds one contact's name and phone number as plain strings.
 */
package com.fenbetor.lib.features.contacts.models

data class ContactModel(
    val name: String,
    val number: String
)
