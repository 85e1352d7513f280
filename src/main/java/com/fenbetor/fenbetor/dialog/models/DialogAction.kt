/*
 * Serializable button description with a title, a style and an optional handler.
 */
package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

class DialogAction(
  val title: String,
  val style: DialogActionStyle,
  val handler: DialogActionHandler?
) : Serializable
