package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

abstract class DialogActionHandler: Serializable {
  /**
   * Receives the field values as a mutable list of strings.
   */
  abstract fun handle(actionFields: MutableList<String>)
}
