/*
 * Enumerates four fragment states; valueOf matches only these exact lowercase constant names.
 */
package com.fenbetor.fenbetor.gifts.model

enum class FragmentStatus {
    mainNavigation, gifts, storeProfile, search
}
