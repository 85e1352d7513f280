/*
 * Turns a claim response into a model that carries at most one action.
 */
package com.fenbetor.fenbetor.achievements.json

import com.fenbetor.fenbetor.achievements.models.ClaimResponseModel
import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.ActionJson

class ClaimResponseJson {
    val actions: List<ActionJson> = listOf()

    fun toModel(): ClaimResponseModel {
        // Only the first action is kept and any later ones are dropped. An empty list gives a null
        // action.
        val action = if (actions.isNotEmpty()) {
            actions[0].toModel()
        } else {
            null
        }

        return ClaimResponseModel(action)
    }
}
