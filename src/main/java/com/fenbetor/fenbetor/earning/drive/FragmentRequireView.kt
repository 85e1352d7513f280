package com.fenbetor.fenbetor.earning.drive

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view; throws when it has none (the support library's Fragment has no
 * requireView).
 */
internal fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
