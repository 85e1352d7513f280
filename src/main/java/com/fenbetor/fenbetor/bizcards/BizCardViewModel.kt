/*
 * Wraps a card's fields in BehaviorProcessors seeded at construction, with null text mapped to an
 * empty string and a null company id mapped to -1. Each field can be read both as a current value
 * and as LiveData. Only the favorite flag can change after construction, through addFavorite and
 * removeFavorite.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.LiveData

import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData

import io.reactivex.processors.BehaviorProcessor

/**
 * Exposes the fields of a [BizCard] as observable values.
 */
class BizCardViewModel(card: BizCard) : BizCardViewModelInterface {

    override val companyId: Int = card.companyId ?: -1

    private val mRxImage = BehaviorProcessor.createDefault(
        card.image ?: "")

    /**
     * Because this is a getter, it builds a new network().toLiveData() chain on every read, unlike
     * rxFavorite, which is built once.
     */
    override val rxImage: LiveData<String>
        get() = mRxImage.network().toLiveData()

    override val image: String
        get() = mRxImage.value!!

    private val mRxFavorite = BehaviorProcessor.createDefault(
        card.favorite)

    override val rxFavorite: LiveData<Boolean> = mRxFavorite.network()
        .toLiveData()

    override val favorite: Boolean
        get() = mRxFavorite.value!!

    private val mRxExpired = BehaviorProcessor.createDefault(
        card.expired ?: "")

    override val rxExpired: LiveData<String>
        get() = mRxExpired.network().toLiveData()

    override val expired: String
        get() = mRxExpired.value!!

    private val mRxTitle = BehaviorProcessor.createDefault(
        card.title ?: "")

    override val rxTitle: LiveData<String>
        get() = mRxTitle.network().toLiveData()

    override val title: String
        get() = mRxTitle.value!!

    private val mRxDescription = BehaviorProcessor.createDefault(
        card.description ?: "")

    override val rxDescription: LiveData<String>
        get() = mRxDescription.network().toLiveData()

    override val description: String
        get() = mRxDescription.value!!

    private val mRxLogo = BehaviorProcessor.createDefault(
        card.logo ?: "")

    override val rxLogo: LiveData<String>
        get() = mRxLogo.network().toLiveData()

    override val logo: String
        get() = mRxLogo.value!!

    /**
     * Pushes to the processor, so rxFavorite observers see true and favorite returns it
     * immediately.
     */
    override fun addFavorite() {
        mRxFavorite.onNext(true)
    }

    override fun removeFavorite() {
        mRxFavorite.onNext(false)
    }
}
