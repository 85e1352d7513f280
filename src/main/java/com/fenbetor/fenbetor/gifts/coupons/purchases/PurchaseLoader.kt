/*
 * Fetches the user's purchases from the server off the main thread, converts each JSON record to a
 * model and inserts them into the disk database within one transaction. Load status is published
 * through a processor seeded with Done, and stop disposes the subscriptions that load has added.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import android.util.Log
import com.bugsnag.android.BreadcrumbType
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.gifts.repositories.impl.PurchaseRepository
import com.fenbetor.fenbetor.loaders.Loader
import com.fenbetor.fenbetor.loaders.LoaderStatus
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseLoader @Inject constructor(private val giftsRoutes: GiftsRoutes,
                                         @Disk internal val database: PPDatabase,
                                         internal val errorTracker: ErrorTracker,
                                         internal val purchaseRepository: PurchaseRepository) : Loader {

    private val tag = "PurchaseLoader"
    /**
     * hide() keeps callers from casting the stream back to the processor and emitting into it.
     */
    override val rxStatus: Flowable<LoaderStatus>
        get() = rxStatusProcessor.hide()
    /**
     * Seeding with Done gives the processor a value from the start, so status can unwrap it and
     * new subscribers receive it at once.
     */
    private val rxStatusProcessor = BehaviorProcessor.createDefault(LoaderStatus.Done)!!
    override val status: LoaderStatus
        get() = rxStatusProcessor.value!!

    private var disposeBag = CompositeDisposable()

    override fun load() {
        loadPurchases()
    }

    override fun stop() {
        disposeBag.dispose()
    }

    private fun loadPurchases() {
        // Catches only exceptions thrown while building and subscribing to the chain; errors
        // emitted later by the stream do not reach this block.
        try {
            giftsRoutes.getPurchases()
                    .background()
                    .unwrap()
                    .subscribe { purchases: List<PurchaseJson>? ->
                        database.inTransaction {
                            // A null list inserts nothing, and one breadcrumb is left for each
                            // inserted purchase.
                            purchases?.forEach {
                                purchaseRepository.insertPurchase(it.toModel())
                                errorTracker.leaveBreadCrumb("get-purchases", BreadcrumbType.REQUEST)
                            }
                        }
                    }.addTo(disposeBag)
        } catch (error: Throwable) {
            Log.e(tag, "Error thrown while attempting to get user purchases")
        }
    }
}
