/*
 * Pairs a contact with a mutable flag, unselected by default.
 */
package com.fenbetor.fenbetor.freePoints.models

import com.fenbetor.lib.features.contacts.models.ContactModel

class SelectableContactModel(
        val contactModel: ContactModel,
        var selected: Boolean = false
)
