// Stand-in for org.jetbrains.anko.db.MapRowParser (anko-sqlite is not served): turns one cursor
// row, given as column name to value, into an item.
package org.jetbrains.anko.db

interface MapRowParser<out T : Any> {
    fun parseRow(columns: Map<String, Any?>): T
}
