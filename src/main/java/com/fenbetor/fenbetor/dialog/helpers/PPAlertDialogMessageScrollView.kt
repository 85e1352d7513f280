package com.fenbetor.fenbetor.dialog.helpers

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Scrolls the alert dialog's message (alert_dialog_v1); the fields and buttons are placed under it.
 */
class PPAlertDialogMessageScrollView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ScrollView(context, attrs)
