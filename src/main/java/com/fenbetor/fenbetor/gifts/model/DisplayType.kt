/*
 * Enumerates list display types, each carrying a string value and an integer value.
 */
package com.fenbetor.fenbetor.gifts.model

/**
 * Each intValue equals the entry's ordinal, 0 through 8, so reordering entries would make them
 * differ.
 */
enum class DisplayType(val value: String, val intValue: Int) {
    default("default-list", 0),
    featured("featured-list", 1),

    logo("logo-list", 2),

    splitFeatured("split-featured-list", 3),

    bofa("boa-list", 4),

    suggestBusiness("suggest-list", 5),

    favorites("favorites-list", 6),

    nearby("nearby-list", 7),

    map("map-list", 8),

}
