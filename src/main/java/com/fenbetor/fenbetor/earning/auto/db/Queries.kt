/*
 * Keeps Room query SQL as constants usable in annotation arguments.
 */
package com.fenbetor.fenbetor.earning.auto.db

internal object Queries {
    const val getId = "SELECT * FROM CompletedAutoEarningSessions WHERE id = :id"
}
