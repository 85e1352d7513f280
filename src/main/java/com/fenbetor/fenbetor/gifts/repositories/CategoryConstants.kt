package com.fenbetor.fenbetor.gifts.repositories

/**
 * Category id of the nearby map entry in the category list.
 */
const val NEARBY_MAP_CATEGORY_ID = 511
