/*
 * Shows a loading layout inside an AlertDialog held by a support DialogFragment, and turns a
 * released back key into the host activity's back press.
 */
package com.fenbetor.fenbetor.system

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import butterknife.ButterKnife
import com.fenbetor.fenbetor.R

class LoadingDialog: DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached; otherwise the non-null assertion throws.
        val activity = activity!!
        val dialog = activity.layoutInflater.inflate(R.layout.loading_dialog, null)
        ButterKnife.bind(this, dialog)

        val builder = AlertDialog.Builder(activity)
        builder.setView(dialog)

        builder.setOnKeyListener({ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                this.activity!!.onBackPressed()
                true
            } else
                false
        })

        return builder.create()
    }

}
