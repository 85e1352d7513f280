/*
 * Reads and writes a DatePicker as a LocalDateTime, converting between the picker's zero-based
 * months and threeten's one-based months. Reading always gives midnight of the picked day.
 */
package com.fenbetor.fenbetor.extensions

import android.widget.DatePicker
import org.threeten.bp.LocalDateTime

var DatePicker.date: LocalDateTime
    get() {
        return LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0)
    }
    set(it) {
        updateDate(it.year, it.monthValue - 1, it.dayOfMonth)
    }
