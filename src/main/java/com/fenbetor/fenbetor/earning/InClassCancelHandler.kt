package com.fenbetor.fenbetor.earning

import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.extensions.log

/**
 * Logs that the in class report was canceled.
 */
class InClassCancelHandler : DialogActionHandler() {
    /**
     * Does nothing but log, so dismissing the report has no effect on state.
     */
    override fun handle(actionFields: List<String>) {
        log.v("In Class Canceled")
    }
}
