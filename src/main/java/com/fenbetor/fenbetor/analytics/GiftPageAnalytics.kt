/*
 * Buffers featured-banner impressions in memory and sends them in one batch to the analytics
 * route. logImpression appends a record stamped with the current clock time. dispatchImpressions
 * copies the buffer into an "impressions" JSON array, adds a random "uuid", empties the buffer and
 * sends the request through the background extension. Success and failure are only logged.
 */
package com.fenbetor.fenbetor.analytics

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes
import java.util.UUID
import javax.inject.Inject

private const val mTag = "GiftPageAnalytics"

/**
 * Class to handle Gift Page Analytics.
 * Hit the FenbeTor gift analytic endpoint with gift analytic data
 */

class GiftPageAnalytics @Inject constructor(
  private val analyticsRoutes: AnalyticsRoutes
) : GiftPageAnalyticsInterface {

    /**
     * Impressions accumulate here until dispatch, which clears them once they are collected.
     */
    private var mImpressions = ArrayList<FeaturedImpressionJson>()

    override fun logImpression(id: Long) {
        Log.v(mTag, "Featured impression: $id timestamp: ${Clock.now().timestamp}")
        mImpressions?.add(FeaturedImpression(bannerId = id, timeStamp = Clock.now().timestamp).toJson())
    }

    override fun dispatchImpressions() {
        val main = JsonObject()
        val data = JsonArray()

        mImpressions?.forEach {
            val obj = JsonObject()
            obj.addProperty("banner_id", it.bannerId)
            obj.addProperty("timestamp", it.timestamp)
            data.add(obj)
        }

        // Cleared before the call, whatever its outcome, so impressions logged afterwards go to
        // the next batch and a failed send does not restore these.
        mImpressions.clear()
        main.add("impressions", data)
        val uuid = UUID.randomUUID()

        // Only the high 64 bits of the random UUID are sent, as a signed long.
        main.addProperty("uuid", uuid.mostSignificantBits)

        // Errors thrown while building or subscribing land in the catch; request failures reach
        // the second subscribe lambda.
        try {
            analyticsRoutes.featuredImpression(main).background().subscribe({
                Log.v(mTag, "Successfully sent featured impressions $main with response: \"${it.string()}\"")
            }, {
                Log.e(mTag, "Error found while attempting featured analytics call: ${it.message} with  \"$main\" ")
            })
        } catch (throwable: Throwable) {
            Log.e(mTag, "Error thrown while attempting Featured Impressions call ${throwable.message}")
        }
    }
}
