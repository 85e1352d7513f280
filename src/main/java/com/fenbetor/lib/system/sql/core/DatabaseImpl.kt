/*
 * Implements Database on a SqlDriver, taking transaction handling from TransacterImpl and building
 * the completed-session queries from itself and the driver. Its Schema, at version 3, either
 * creates the current table directly or upgrades older files step by step.
 */
package com.fenbetor.lib.system.sql.core

import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.system.sql.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
        driver: SqlDriver,
        internal val SQLDMCompletedSessionAdapter: SQLDMCompletedSession.Adapter
) : TransacterImpl(driver), Database {
    override val dMCompletedSessionQueries: DMCompletedSessionQueriesImpl =
        DMCompletedSessionQueriesImpl(this, driver)

    object Schema : SqlDriver.Schema {
        // The driver compares this value with the version stored in the file to decide between
        // create and migrate.
        override val version: Int = 3

        // A fresh database gets the version 3 table with every column at once, so none of the
        // migrate steps apply to it.
        override fun create(driver: SqlDriver) {
            driver.execute(null, """
                    |CREATE TABLE SQLDMCompletedSession (
                    |    id TEXT NOT NULL,
                    |    locations TEXT NOT NULL,
                    |    distractions TEXT NOT NULL,
                    |    points REAL NOT NULL,
                    |    distractedDuration INTEGER NOT NULL,
                    |    duration INTEGER NOT NULL,
                    |    start TEXT NOT NULL,
                    |    end TEXT NOT NULL,
                    |    startCity TEXT NOT NULL,
                    |    endCity TEXT NOT NULL,
                    |    claimed INTEGER NOT NULL
                    |)
                    """.trimMargin(), 0)
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
            // Each step runs when an upgrade crosses its version, so going from 1 to 3 runs both
            // steps. The columns are added first because the table keeps its old name
            // DMCompletedSession until the rename step.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, """ALTER TABLE DMCompletedSession ADD COLUMN startCity TEXT NOT NULL DEFAULT 'Struggle Bus';""", 0)
                driver.execute(null, """ALTER TABLE DMCompletedSession ADD COLUMN endCity TEXT NOT NULL DEFAULT 'Struggle Bus';""", 0)
            }

            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(null, """ALTER TABLE DMCompletedSession RENAME TO SQLDMCompletedSession;""", 0)
            }
        }
    }
}
