/*
 * Card categories, each with an index equal to its declaration position.
 */
package com.fenbetor.fenbetor.bizcards

enum class BizCardType(val index: Int) {
    DailyDeal(0),
    Recent(1),
    Nearby(2),
    Custom(3)
}
