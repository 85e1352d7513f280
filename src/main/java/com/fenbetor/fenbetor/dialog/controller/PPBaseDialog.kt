/*
 * Full-screen dialog base that puts an optional subclass layout inside a shared frame layout. A
 * subclass must call setContentView before onCreateView runs, as the loading dialog does in
 * onCreate. onStart then stretches the window and brings the content container to the front.
 */
package com.fenbetor.fenbetor.dialog.controller

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import com.fenbetor.fenbetor.R

abstract class PPBaseDialog : DialogFragment() {

  private var mContentRes: Int? = null

  /**
   * This only stores the id, so it has no effect once onCreateView has inflated the view.
   */
  fun setContentView(@LayoutRes resLayout: Int) {
    mContentRes = resLayout
  }

  /**
   * This is final so every subclass gets the shared frame. A tap on the content container
   * dismisses the dialog only while it is cancelable.
   */
  final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.dialog_layout, container, false)

    // set content if given
    mContentRes?.let {
      inflater.inflate(it, view.findViewById<FrameLayout>(R.id.baseDialogContentContainer), true)
    }

    // Dismiss on tap if the dialog is cancelable
    view.findViewById<FrameLayout>(R.id.baseDialogContentContainer).setOnClickListener {
      if (isCancelable) {
        dismiss();
      }
    }
    return view
  }

  override fun onStart() {
    super.onStart()
    // make dialog full screen
    dialog.window.setLayout(MATCH_PARENT, MATCH_PARENT);

    // Move content to front
    view!!.findViewById<FrameLayout>(R.id.baseDialogContentContainer).bringToFront()
  }

  override fun getTheme(): Int {
    return R.style.AlertTheme
  }

}
