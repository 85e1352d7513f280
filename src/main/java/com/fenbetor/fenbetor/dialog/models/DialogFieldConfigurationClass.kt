/*
 * Serializable field setup whose subclasses configure a TextInputLayout and turn its input into
 * validation results.
 */
package com.fenbetor.fenbetor.dialog.models

import android.support.design.widget.TextInputLayout

import java.io.Serializable

abstract class DialogFieldConfigurationClass: Serializable {
  abstract fun handle(field: TextInputLayout)
  abstract fun validate(input: String): DialogValidatorResults
}
