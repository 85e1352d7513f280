/*
 * Exposes the first of a flow's actions; an empty list throws.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

class FlowContentJson {
    var actions: List<ActionJson> = emptyList()

    fun toModel() : ActionJson {
        return actions[0]
    }
}
