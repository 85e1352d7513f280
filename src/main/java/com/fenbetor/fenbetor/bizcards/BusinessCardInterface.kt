/*
 * Supplies business cards as a stream and a current list, with a show-cards flag stream.
 */
package com.fenbetor.fenbetor.bizcards

import io.reactivex.Flowable

interface BusinessCardInterface {
    val rxBizCards: Flowable<List<BizCard>>
    val rxShowCards: Flowable<Boolean>
    fun start()
    fun shownCards()
    val cards: List<BizCard>
}
