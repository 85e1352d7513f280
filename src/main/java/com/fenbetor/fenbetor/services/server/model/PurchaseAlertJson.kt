package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName

class PurchaseAlertJson {

    var hidden: Int = 0

    // Gson can leave this null despite the declared type
    var title: String = ""
        get() = field ?: ""

    /**
     * Gson can also leave this null; unlike title and buttonText it has no null-safe getter.
     */
    var body: String = ""

    // Gson can leave this null despite the declared type
    @SerializedName("button_text")
    var buttonText: String = ""
        get() = field ?: ""

}
