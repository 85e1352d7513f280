package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

/**
 * What a field validator answers; a null errorMessage clears the field's error.
 */
data class DialogValidatorResults(
  val valid: Boolean,
  val errorMessage: String? = null
) : Serializable
