/*
 * Builds the single Database lazily on first access, from the booted driver and the session
 * adapter.
 */
package com.fenbetor.lib.system.sql

import com.fenbetor.lib.system.sql.adapters.dmCompletedSessionAdapter

object SQLManager {
    val database by lazy {
        // This throws when boot has not run yet. Kotlin's lazy does not cache a failed result, so
        // an access after boot still succeeds.
        val sqlDriver = driver
                ?: throw Exception("Sql Driver must be set before use. Did you forget to call AndroidSqlManager.boot()?")

        Database(
                sqlDriver,
                dmCompletedSessionAdapter
        )
    }

}
