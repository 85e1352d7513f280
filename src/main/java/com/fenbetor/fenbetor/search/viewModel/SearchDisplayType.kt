/*
 * Kinds of row in search results, each with a name and numeric code.
 */
package com.fenbetor.fenbetor.search.viewModel

enum class SearchDisplayType(val type: String, val intType: Int) {
    Companies("Companies", 0),
    Coupons("Coupons", 1),
    Divider("Divider", 2),
    Recent("Recent", 3),
    Trending("Trending", 4),
}
