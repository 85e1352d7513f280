/*
 * Shared driver for the whole process, null until AndroidSqlManager.boot assigns it.
 */
package com.fenbetor.lib.system.sql

import com.squareup.sqldelight.db.SqlDriver

var driver: SqlDriver? = null
