/*
 * Holds the business card list for a screen, seeded with the service's current cards and then
 * replaced by each list the service emits. Favorite changes edit a matching card in place, re-emit
 * the list and persist through the favorites service. Row view models are built from the held list
 * by position.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.favorites.Favorites
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class BizCardsListViewModel @Inject constructor(
        private val bizCardService: BusinessCardInterface,
        private val favoriteService: Favorites) : ViewModel() {
    private val mBizBag = CompositeDisposable()
    /**
     * createDefault gives the processor a value from the start, so the cards getter can use !!
     * safely on it.
     */
    private val mRxBizCards: BehaviorProcessor<List<BizCard>> = BehaviorProcessor.createDefault(bizCardService.cards)
    val rxCards: LiveData<List<BizCard>>

    val cards: List<BizCard>
        get() = mRxBizCards.value!!

    init {
        // Built from the service stream rather than mRxBizCards, so clearCards and favorite edits
        // do not reach its observers.
        rxCards = bizCardService.rxBizCards.toLiveData()

        bizCardService.rxBizCards.subscribe({
            log.v("View Model found some biz cards: ${it.map { it.companyId }}")
            mRxBizCards.onNext(it)
        }).addTo(mBizBag)
    }

    fun clearCards() {
        mRxBizCards.onNext(listOf())
        bizCardService.shownCards()
    }

    fun getBizCardViewModelFor(position: Int): BizCardViewModelInterface {
        // position must index cards, or this throws.
        return BizCardViewModel(cards[position])
    }

    fun addFavorite(companyId: Int) {
        // With no matching card nothing is changed, yet the list is still re-emitted and the id
        // still stored.
        cards.firstOrNull { it.companyId == companyId }?.favorite = true
        mRxBizCards.onNext(cards)

        favoriteService.add(companyId)
        log.v("Adding favorite cards: ${cards} companyId: ${companyId}")

    }

    fun removeFavorite(companyId: Int) {
        cards.firstOrNull { it.companyId == companyId }?.favorite = false
        mRxBizCards.onNext(cards)

        favoriteService.remove(companyId)
        log.v("Removing favorite cards: ${cards} companyId: ${companyId}")

    }

    override fun onCleared() {
        mBizBag.dispose()
        super.onCleared()
    }


}
