/*
 * Copies text to the clipboard as plain text, then runs the optional follow-up action with the
 * unchanged data.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import java.io.Serializable

/**
 * CopyAction
 *
 * With this action, we also allow for "onSuccess"
 *
 */
data class CopyAction(
    val text: String,
    val action: Action?
) : Action, Serializable {

  override fun type(): ActionType {
    return ActionType.Copy
  }

  override fun execute(data: Map<String, Any>) {
    // The label only describes the clip.
    val clip = ClipData.newPlainText("copy-and-shop", text)

    // Without an activity context nothing is copied and the follow-up never runs.
    getContext()
        ?.let {
          val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          clipboard.primaryClip = clip

          // If there is an action
          action?.execute(data)
        }
  }
}
