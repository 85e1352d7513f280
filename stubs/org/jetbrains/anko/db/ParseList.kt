// Stand-in for anko-sqlite's Cursor.parseList (anko-sqlite is not served): reads every row of the
// cursor as column name to value (null, Long, Double, String or ByteArray), hands each to the
// parser and closes the cursor.
package org.jetbrains.anko.db

import android.database.Cursor

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> = use {
    val items = ArrayList<T>()
    while (moveToNext()) {
        val columns = HashMap<String, Any?>()
        for (i in 0 until columnCount) {
            columns[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> getString(i)
            }
        }
        items.add(parser.parseRow(columns))
    }
    items
}
