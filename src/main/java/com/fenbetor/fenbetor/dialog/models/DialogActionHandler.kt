package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

abstract class DialogActionHandler: Serializable {
  /**
   * Receives the field values as strings.
   */
  abstract fun handle(actionFields: List<String>)
}
