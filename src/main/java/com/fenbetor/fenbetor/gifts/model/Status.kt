/*
 * Four lowercase status constants; valueOf and name() use exactly these spellings.
 */
package com.fenbetor.fenbetor.gifts.model

enum class Status {
    loading, done, error, hasUpdates
}
