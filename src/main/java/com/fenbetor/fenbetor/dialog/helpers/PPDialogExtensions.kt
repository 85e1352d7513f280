package com.fenbetor.fenbetor.dialog.helpers

import android.support.design.widget.TextInputLayout
import android.text.InputType

import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogFieldConfiguration
import com.fenbetor.fenbetor.dialog.models.DialogValidatorResults

/**
 * Returns a builder that will add an email field when it is built
 * @param: default is optional
 * @return: Builder
 */
fun PPAlertDialog.Builder.addEmailField(default: String? = null): PPAlertDialog.Builder {
  this.addTextField(
    DialogFieldConfiguration(
      {
        // With no EditText the default, input type and hint are all skipped.
        it.editText?.let { editText ->
          default?.let {
            editText.setText(default)
          }
          editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
          it.hint = "Email"
        }
      },
      {
        // Needs one @, and a dot after it that is neither first nor last, with no blanks in
        // between.
        val matches = Regex("[^\\s\\n\\r@]+@[^\\s\\n\\r@]*[^\\s\\n\\r.@]\\.[^\\s\\n\\r.@][^\\s\\n\\r@]*\$").matches(it)

        val errorMessage = if (matches) null else "Please enter a valid email"

        DialogValidatorResults(matches, errorMessage)
      }
    )
  )

  return this
}

/**
 * Returns a builder that will add an phone field when it is built
 * @param: default is optional
 * @return: Builder
 */
fun PPAlertDialog.Builder.addPhoneField(default: String? = null): PPAlertDialog.Builder {
  this.addTextField(
    DialogFieldConfiguration(
      {
        it.hint = "Phone"
        // Throws when the layout holds no EditText and a default is given.
        default?.let { phoneNumber -> it.editText!!.setText(phoneNumber)}
      },
      {
        // Accepts 11 digits with an optional plus, 1(555)555-5555, optional 1- then 555-555-5555,
        // or 10 bare digits.
        val regex = Regex("^\\+?\\d{11}|1?\\(\\d{3}\\)\\d{3}-\\d{4}|(1-)?\\d{3}-\\d{3}-\\d{4}|\\d{10}")
        val matches = regex.matches(it)
        val readableRegex = "Please enter a valid phone number"
        val message = if (matches) null else readableRegex
        DialogValidatorResults( matches, message)
      })
  )

  return this
}
