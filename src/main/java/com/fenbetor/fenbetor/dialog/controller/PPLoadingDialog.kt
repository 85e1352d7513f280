/*
 * Dialog that shows the loading layout and cannot be cancelled, so tapping it does nothing.
 */
package com.fenbetor.fenbetor.dialog.controller

import android.os.Bundle

import com.fenbetor.fenbetor.R

class PPLoadingDialog : PPBaseDialog() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.loading_dialog_v1)
    isCancelable = false;
  }

}
