/*
 * Shows a Holo-themed date picker with a transparent window background, starting from initialDate
 * or, if that is null, the current time. The chosen day goes to onDatePicked as a LocalDateTime at
 * midnight. Both properties must be set before the dialog is created.
 */
package com.fenbetor.fenbetor.system

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.DatePicker

import com.fenbetor.date.extensions.Clock

import org.threeten.bp.LocalDateTime

class DatePickerDialogFragment: DialogFragment(), DatePickerDialog.OnDateSetListener {

    var initialDate: LocalDateTime? = null
    var onDatePicked: ((LocalDateTime) -> Unit)? = null

    @SuppressLint("NewApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val date = initialDate ?: Clock.now()

        val dpd = DatePickerDialog(
                activity,
                android.R.style.Theme_Holo_Dialog,
                this,
                date.year, date.monthValue - 1, date.dayOfMonth
        )
        dpd.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dpd
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int){
        val date = LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0)

        onDatePicked?.invoke(date)
    }

}
