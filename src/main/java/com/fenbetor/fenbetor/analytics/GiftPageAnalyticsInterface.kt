/*
 * Logs featured-banner impressions by id and later dispatches them together.
 */
package com.fenbetor.fenbetor.analytics

interface GiftPageAnalyticsInterface {
    fun logImpression(id: Long)
    fun dispatchImpressions()
}
