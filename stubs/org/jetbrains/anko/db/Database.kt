// Stand-in for Anko SQLite's Cursor.parseList (anko-sqlite is not served): every row of the cursor
// as a map of column name to value (null, Long, Double, String or ByteArray), parsed in order; the
// cursor is closed afterwards.
package org.jetbrains.anko.db

import android.database.Cursor

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> = use {
    val list = ArrayList<T>(count)
    while (moveToNext()) {
        val row = HashMap<String, Any?>(columnCount)
        for (i in 0 until columnCount) {
            row[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_STRING -> getString(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> null
            }
        }
        list.add(parser.parseRow(row))
    }
    list
}
