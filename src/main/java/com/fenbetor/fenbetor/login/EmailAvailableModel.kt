/*
 * Immutable email availability result built by EmailAvailableJson.toModel.
 */
package com.fenbetor.fenbetor.login

data class EmailAvailableModel(val result: String)
