package com.fenbetor.fenbetor.dialog.models

import android.support.design.widget.TextInputLayout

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
