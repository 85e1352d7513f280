/*
 * Pairs a featured item's integer id with its picture string.
 */
package com.fenbetor.fenbetor.gifts.model

data class FeaturedModel(val featuredId: Int, val featuredPic: String)
