package com.fenbetor.fenbetor.gifts.coupons.actions

import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.models.DialogFieldConfiguration
import com.fenbetor.fenbetor.dialog.models.generalConfiguration
import com.fenbetor.fenbetor.dialog.models.emailFieldConfiguration
import com.fenbetor.fenbetor.dialog.models.phoneFieldConfiguration

import java.io.Serializable

/**
 * Alert Field Model
 *
 *
 * @param type Model type
 * @param hint Model hint
 * @param initialText Model initial text
 */
data class AlertFieldModel(
  val type: AlertActionFieldType,
  val hint: String?,
  val initialText: String?
) : Serializable {

  /**
   * Builds the dialog field configuration matching [type]
   */
  fun toDialogFieldConfiguration() : DialogFieldConfiguration {

    // Fields come preset from the logged-in user's email or the stored phone; [hint] and
    // [initialText] are not used here.
    return when(type) {
      AlertActionFieldType.General -> DialogFieldConfiguration.generalConfiguration("")
      AlertActionFieldType.Email -> DialogFieldConfiguration.emailFieldConfiguration(Store.instance.loggedInUser.email)
      AlertActionFieldType.Phone -> DialogFieldConfiguration.phoneFieldConfiguration(Store.instance.phone)
    }
  }
}
