/*
 * Builds the SQLite driver for the lib.db file and stores it in the shared driver variable.
 */
package com.fenbetor.lib.system.sql

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver

object AndroidSqlManager {
    fun boot(context: Context) {
        driver = AndroidSqliteDriver(Database.schema, context, "lib.db")
    }
}
