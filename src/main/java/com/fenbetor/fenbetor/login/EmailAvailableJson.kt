/*
 * JSON holder for an email availability result, which toModel turns into an immutable model.
 */
package com.fenbetor.fenbetor.login

class EmailAvailableJson() {
    var result: String = ""

    fun toModel() = EmailAvailableModel(result)
}
