/*
 * Fetches one category's companies from the server on a background scheduler and bridges the Rx
 * result into this suspend function. It then stores the companies and their category links. The
 * category is hidden when none of its companies has coupons and shown otherwise. Any exception,
 * from the request or the storage steps, is swallowed after clearCachedAt runs for the requested
 * id.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.services.server.model.CategoryJson

import io.reactivex.rxkotlin.addTo

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun PPGiftLoader.loadCompanyCategory(latitude: Double, longitude: Double, categoryId: Int, schoolId: Int?) {
    try {
        // If the logged-in user has no default school, the !! throws here, and the catch below
        // handles it like a failed request.
        val json = suspendCoroutine<CategoryJson> { continuation ->
            val defaultSchool = userRepository.loggedIn.defaultSchool!!
            giftsRoutes.getCompanies(
                latitude,
                longitude,
                listOf(categoryId),
                schoolId,
                defaultSchool.id
            )
                .background()
                .unwrap()
                .map { list ->
                    // An empty response still yields a category carrying the requested id
                    list.firstOrNull() ?: CategoryJson().apply { id = categoryId }
                }
                .subscribe({ json ->
                    continuation.resume(json)
                }, { e ->
                    continuation.resumeWithException(e)
                })
                .addTo(_disposeBag)
        }

        val companies = json.companies.map { it.toModel() }

        syncCompanies(companies)
        // Pivots are keyed by json.id, which equals categoryId when the server returned an empty
        // list.
        syncPivots(companies, categoryId = json.id)

        val withCoupons = companies.filter { it.coupons.isNotEmpty() }

        if (withCoupons.isEmpty()) {
            database.categoryDao().hideEmpty(listOf(json.id))
        } else {
            database.categoryDao().show(listOf(json.id))
        }
    } catch (e: Exception) {
        // On failure, reset the category's cache time
        database.categoryDao().clearCachedAt(categoryId)
    }
}
