// Stand-in for Anko SQLite's MapRowParser (anko-sqlite is not served): builds a row from its
// columns by name.
package org.jetbrains.anko.db

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}
