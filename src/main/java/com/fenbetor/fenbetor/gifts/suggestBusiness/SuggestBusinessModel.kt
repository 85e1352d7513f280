/*
 * Id and name pair that the Room entity and JSON response convert into.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

data class SuggestBusinessModel(val id: Int, val name: String)
