/*
 * Response item holding an id and name, passed unchanged into SuggestBusinessModel; id starts at
 * -1.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

class SuggestBusinessResponseJson {
    var id: Int = -1
    var name: String = ""

    fun toModel(): SuggestBusinessModel {
        return SuggestBusinessModel(id, name)
    }
}
