/*
 * Supplies the class-level extensions that the Database companion calls, so the schema and the
 * constructor of the internal DatabaseImpl are reachable through Database::class.
 */
@file:JvmName("DatabaseImplKt")

package com.fenbetor.lib.system.sql.core

import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.system.sql.Database
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

val KClass<Database>.schema: SqlDriver.Schema
    get() = DatabaseImpl.Schema

fun KClass<Database>.newInstance(
    driver: SqlDriver,
    SQLDMCompletedSessionAdapter: SQLDMCompletedSession.Adapter
): Database = DatabaseImpl(driver, SQLDMCompletedSessionAdapter)
