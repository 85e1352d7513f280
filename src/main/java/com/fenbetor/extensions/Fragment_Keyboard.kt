package com.fenbetor.extensions

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses [view] and opens the soft keyboard for it.
 */
fun Fragment.showKeyboard(view: View) {
    // Focus first: the keyboard attaches to the focused view.
    view.requestFocus()
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Closes the soft keyboard opened for this fragment's view.
 */
fun Fragment.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 closes the keyboard however it was opened.
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}
