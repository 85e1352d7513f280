/*
 * Declares the database entry point: a Transacter that exposes the completed-session queries. Its
 * companion hands out the schema and builds instances, and both delegate to extension functions on
 * the Database class that return DatabaseImpl.
 */
package com.fenbetor.lib.system.sql

import com.fenbetor.lib.features.drive.DMCompletedSessionQueries
import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.system.sql.core.schema
import com.fenbetor.lib.system.sql.core.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface Database : Transacter {
    val dMCompletedSessionQueries: DMCompletedSessionQueries

    companion object {
        val schema: SqlDriver.Schema
            get() = Database::class.schema

        operator fun invoke(
                driver: SqlDriver,
                SQLDMCompletedSessionAdapter: SQLDMCompletedSession.Adapter
        ): Database = Database::class.newInstance(driver, SQLDMCompletedSessionAdapter)
    }
}
