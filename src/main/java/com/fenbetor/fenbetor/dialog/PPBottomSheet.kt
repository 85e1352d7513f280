/*
 * Bottom sheet dialog fragment that builds its dialog exactly as its base class does.
 */
package com.fenbetor.fenbetor.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment

class PPBottomSheet : BottomSheetDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
  }

}
