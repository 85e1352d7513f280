/*
 * Builds the list of business cards shown to the user and publishes it through Rx processors.
 * start() uses a stored timestamp, or a debug flag, to decide whether to fetch today's cards.
 * today() makes that request without blocking the caller and, on success, combineCards() merges
 * the cards built from the server reply with one card picked from nearby companies. The merged
 * list becomes the value behind both rxBizCards and cards, and rxShowCards turns true until
 * shownCards() sets it back to false. If the request errors, a 10-second timer sends the main
 * activity to the earnings screen.
 */
package com.fenbetor.fenbetor.bizcards

import androidx.navigation.findNavController
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.minus
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.favorites.Favorites
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

typealias BizCards = List<BizCard>

/**
 * The card list lives only in the processors below, so consumers either subscribe to rxBizCards or
 * read the latest snapshot through cards.
 */
class BusinessCardService @Inject constructor(
        internal val companyRoutes: GiftsRoutes,
        private val favoriteService: Favorites,
        private val companyRepository: CompanyRepositoryInterface,
        private val debug: DebugInterface) : BusinessCardInterface {

    // The stored timestamp must match this format for LocalDateTime.parse in start(); a value in
    // any other format makes parse throw out of start().
    private val _pattern = "yyyy-MM-dd HH:mm:ss"
    // Collects the subscriptions made by combineCards().
    private val mCardsBag = CompositeDisposable()
    // Seeded with an empty list so cards can use !! before any fetch has finished.
    private val mRxBizCards = BehaviorProcessor.createDefault(listOf<BizCard>())
    // Stays false until a merged list is published; combineCards() sets it true and shownCards()
    // sets it back to false.
    private val _rxShowCards = BehaviorProcessor.createDefault(false)

    override val rxBizCards: Flowable<List<BizCard>>
        get() = mRxBizCards.network()

    // Snapshot of the last published list; loadCardsFromServer() and localBizCard() both start
    // from it.
    override val cards: List<BizCard>
        get() = mRxBizCards.value!!

    // distinctUntilChanged() stops the same true or false value from reaching subscribers twice in
    // a row.
    override val rxShowCards: Flowable<Boolean>
        get() = _rxShowCards
                .distinctUntilChanged()
                .network()

    override fun start() {
        //  Only call today once per day, so check timestamp from when last called and check that
        //  more than 24 hours has passed
        val then = LocalDateTime.parse(Store.instance.bizCardTimeStamp, DateTimeFormatter.ofPattern(_pattern))
        val current = Clock.now()

        val diff = then - current

        //  The debug flag forces the call
        if (diff > 24.hours ||
                debug.debugBizCards) {
            today()
        }
    }

    override fun shownCards() = _rxShowCards.onNext(false)

    private fun today() {
        val failTimerDisposeBag = CompositeDisposable()
        // Sets up the request on the global queue so start() returns without waiting for it.
        DispatchQueue.GlobalQueue.dispatchAsync {
            try {
                // The request sends the id of the device's default time zone.
                companyRoutes
                        .today(TimeZone.getDefault().id)
                        .background()
                        .subscribe({
                            // A reply whose success flag is false is only logged; no cards are
                            // published and no fallback timer is started.
                            if (it.success) {
                                // Disposes anything held in this call's bag before the cards are
                                // merged.
                                failTimerDisposeBag.dispose()
                                combineCards(it.data)
                            } else {
                                // success isn't returning successful
                                log.e("Failed to get response from server:  '${it.success}'")
                            }
                        }, {
                            //  There was an error with this call - return to the earning screen after 10 seconds
                            log.e("Error found while attempting biz card call: ${it.message}")

                            // Only the error path schedules this timer. After 10 seconds it acts
                            // on the activity held by ContextInjectMap, which must be a
                            // MainNavigationDrawerActivity or the cast throws ClassCastException.
                            Flowable
                                    .timer(10, TimeUnit.SECONDS)
                                    .network()
                                    .subscribe {
                                        (ContextInjectMap.activityContext as MainNavigationDrawerActivity).also {
                                            val navController = it.findNavController(R.id.navigation_drawer_nav_host_fragment)
                                            navController.navigate(R.id.earningFragment)
                                            // The ?. skips this step when the activity has no
                                            // support action bar.
                                            it.supportActionBar?.show()
                                        }
                                    }.addTo(failTimerDisposeBag)

                        })
            } catch (exception: Throwable) {
                // Only exceptions thrown while the subscription is being built end up here; errors
                // emitted by the request go to the error callback above.
                log.e("Error thrown while attempting today call ${exception.message}")
            }
        }
    }

    //  Combine Local Cards with Cards from Server
    internal fun combineCards(bizCardJson: List<BizCardJson>) {
        // combineLatest emits only after both sources have emitted, so nothing is published until
        // getNearby() produces a list; take(1) below ends the subscription after the first merged
        // list.
        Flowables.combineLatest(loadCardsFromServer(bizCardJson), localBizCard())
        { o1, o2 ->
            (o1 to o2).let {
                // Both lists are read with ?. and isNotEmpty(), so an Optional that holds null or
                // an empty list adds nothing.
                val nearbyCards = it.second.value
                val serverCards = it.first.value
                val newList = mutableListOf<BizCard>()
                if (serverCards?.isNotEmpty() == true) {
                    newList.addAll(serverCards)
                }
                if (nearbyCards?.isNotEmpty() == true) {
                    newList.addAll(nearbyCards)
                }
                // Server cards come first, then nearby ones. For example, with current cards [A],
                // server card S and nearby card N, this gives [A, S, A, N].
                newList.toList()
            }
        }
                .take(1)
                .subscribe({
                    // distinct() drops the repeated current cards, which are the same objects in
                    // both lists, so the example becomes [A, S, N].
                    mRxBizCards.onNext(it.distinct())
                    // Showing is signalled only after the new list is in mRxBizCards.
                    _rxShowCards.onNext(true)
                }, {
                    log.e("Error found while Combining cards ${it.message}")
                }).addTo(mCardsBag)
    }

    /**
     * Load the cards currently saved, and stream the updated values
     */
    private fun loadCardsFromServer(serverBizCards: List<BizCardJson>): Flowable<Optional<BizCards>> {
        // Starts from the published list, so server cards are appended to what is already there
        // rather than replacing it.
        val newList = cards.toMutableList()
        // Elements are handled as nullable; null entries are skipped in the loop below.
        log.v("Found from the Server: ${serverBizCards.map { it?.title }}")

        if (serverBizCards.isNotEmpty()) {

            serverBizCards.forEach {
                if (it == null) return@forEach

                it.apply {
                    val id = id
                    val title = title
                    val description = description
                    val companyId = companyId
                    val buttonText = buttonText
                    val createdAt = createdAt
                    val publishAt = publishAt
                    val updatedAt = updatedAt
                    val type = type
                    val images = image
                    val imageId = imageId
                    val logo = logo
                    val logoId = logoId
                    val cost = price
                }

                //  Check if the bizCard exists as a favorite
                val isFavorite = favoriteService.getAll().firstOrNull { fav -> fav.companyId == it.companyId } != null

                //  Create the Card
                newList.add(BizCard(
                        favorite = isFavorite,
                        companyId = it.companyId,
                        type = it.type,
                        expired = ContextInjectMap.activityContext.resources.getString(R.string.biz_card_expires),
                        title = it.title,
                        buttonText = if (isFavorite) "Save for Later" else it.buttonText,
                        description = it.description,
                        image = it.image,
                        logo = it.logo,
                        points = 1))

                //  Dirty hack to save the Reward for 'Today's Deal'
                Store.instance.dealOfTheDayCompany = it.companyId
                // These Store fields are overwritten for each card, so after the loop they hold
                // the company and description of the last non-null server card.
                Store.instance.dealOfTheDayCoupon = it.description
            }
            log.v("Adding cards from the Server: ${serverBizCards.map { it?.title }}")
        } else {
            log.v("Cards from server is empty, using: ${cards.map { it.title }}")
            // With an empty server list, the current cards pass through unchanged.
            return Flowable.just(Optional(cards))
        }
        // Every server card gets points = 1. A card whose company is a favorite gets the button
        // text "Save for Later" in place of the server's text.
        return Flowable.just(Optional<BizCards>(newList))
    }

    // For each list of nearby companies, emits the current cards plus one card built from a random
    // company and one of its coupons.
    private fun localBizCard(): Flowable<Optional<List<BizCard>>> {
        return companyRepository
                .getNearby()
                .background()
                .map { companies ->
                    if (companies.isEmpty()) {
                        // An empty nearby list yields an empty list, not the current cards;
                        // combineCards() still keeps those through the server side.
                        return@map Optional(emptyList<BizCard>())
                    }

                    // Picks an index from 0 to size - 1; for example, 3 companies give 0, 1 or 2.
                    val random = (0..Math.max(companies.size - 1, 0)).random()
                    val company = companies[random]
                    val couponRandom = (0..Math.max(company.coupons.size - 1, 0)).random()
                    // With max(…, 0) an empty coupon list still gives index 0; a company without
                    // coupons then gives no nearby card, as no nearby companies does. images[0]
                    // below is expected to exist.
                    val coupon = company.coupons.getOrNull(couponRandom) ?: return@map Optional(emptyList<BizCard>())
                    // Favorite status is matched on company id, the same way as for server cards.
                    val isFavorite = favoriteService.getAll().firstOrNull { it.companyId == company.id } != null

                    // Nearby cards carry the coupon's points and an empty expiry text.
                    BizCard(favorite = isFavorite,
                            companyId = company.id,
                            type = BizCardType.Nearby.index,
                            expired = "",
                            title = "Nearby Deal",
                            buttonText = (if (isFavorite) "Save for Later" else "Add to Favorites"),
                            description = coupon.name,
                            image = company.images[0],
                            logo = company.logo,
                            points = coupon.points).let {
                        log.v("Adding Local Biz Card from companies: ${companies.map { it.name }}")
                        // The card is appended to a copy of cards, so the published list stays
                        // unchanged until combineCards() publishes the merge.
                        Optional(cards.toMutableList()
                                .apply {
                                    add(it)
                                }.toList()
                                .also {
                                    log.v("Adding Local Biz Card ${it.map { it.companyId }}")
                                })
                    }

                }
    }
}
