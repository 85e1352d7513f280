/*
 * Two-valued status saying whether a campus session is earning.
 */
package com.fenbetor.fenbetor.earning.campus.models

enum class CampusStatus {
    Earning,
    NotEarning
}
