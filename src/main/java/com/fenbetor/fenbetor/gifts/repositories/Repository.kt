/*
 * Shared status contract: a current value plus a Flowable of changes.
 */
package com.fenbetor.fenbetor.gifts.repositories

import io.reactivex.Flowable

interface Repository {
    val status: RepositoryStatus
    val rxStatus: Flowable<RepositoryStatus>
}
