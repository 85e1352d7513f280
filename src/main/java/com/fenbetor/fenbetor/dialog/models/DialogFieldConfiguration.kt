package com.fenbetor.fenbetor.dialog.models

import android.support.design.widget.TextInputLayout
import android.text.InputType

import java.io.Serializable

/**
 * Serializable only if both lambdas can be serialized; a null validator accepts any input.
 */
data class DialogFieldConfiguration(
  val handler: (TextInputLayout) -> Unit,
  val validator: ((String) -> DialogValidatorResults)? = null
) : Serializable {
  companion object
}

/**
 * A plain text field that starts with [default].
 */
fun DialogFieldConfiguration.Companion.generalConfiguration(default: String?) =
  DialogFieldConfiguration({ field -> default?.let { field.editText?.setText(it) } })

/**
 * An email field that starts with [default]; needs one @ and a dot after it, neither first nor
 * last, with no blanks.
 */
fun DialogFieldConfiguration.Companion.emailFieldConfiguration(default: String?) =
  DialogFieldConfiguration({ field ->
    field.editText?.let { editText ->
      default?.let { editText.setText(it) }
      editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
      field.hint = "Email"
    }
  }, {
    val matches = Regex("[^\\s\\n\\r@]+@[^\\s\\n\\r@]*[^\\s\\n\\r.@]\\.[^\\s\\n\\r.@][^\\s\\n\\r@]*\$").matches(it)
    DialogValidatorResults(matches, if (matches) null else "Please enter a valid email")
  })

/**
 * A phone field that starts with [default]; accepts 11 digits with an optional plus,
 * 1(555)555-5555, optional 1- then 555-555-5555, or 10 bare digits.
 */
fun DialogFieldConfiguration.Companion.phoneFieldConfiguration(default: String?) =
  DialogFieldConfiguration({ field ->
    field.hint = "Phone"
    default?.let { field.editText?.setText(it) }
  }, {
    val matches = Regex("^\\+?\\d{11}|1?\\(\\d{3}\\)\\d{3}-\\d{4}|(1-)?\\d{3}-\\d{3}-\\d{4}|\\d{10}").matches(it)
    DialogValidatorResults(matches, if (matches) null else "Please enter a valid phone number")
  })

/**
 * A text field that must not be left empty.
 */
fun DialogFieldConfiguration.Companion.notNullFieldConfiguration() =
  DialogFieldConfiguration({ }, {
    val valid = it.isNotEmpty()
    DialogValidatorResults(valid, if (valid) null else "This field is required")
  })
