/*
 * Serializable titled, styled action whose subclass handles a list of strings.
 */
package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

abstract class DialogActionClass(
  val title: String,
  val style: DialogActionStyle
) : Serializable {
  abstract fun handle(fields: List<String>)
}
