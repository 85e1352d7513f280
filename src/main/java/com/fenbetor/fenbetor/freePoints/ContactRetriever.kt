/*
 * Reads the phone rows from the device contacts provider and turns each into a name and number
 * pair. The query passes no selection or sort order. After Anko's row parser maps each row by
 * column name, rows lacking either value are dropped and the rest are ordered by name in memory.
 */
package com.fenbetor.fenbetor.freePoints

import android.content.Context
import android.provider.ContactsContract

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList

class ContactRetriever {

    private val mProjection = arrayOf<String>(
        ContactsContract.Contacts._ID,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER)

    class Contact(val name: String?, val phone: String?)

    fun commence(context: Context): List<Contact> {
        // The phone content URI returns one row per number, so a contact with two numbers yields
        // two entries.
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            mProjection,
            null, null, null
        )

        return cursor.parseList(object : MapRowParser<Contact> {
            override fun parseRow(columns: Map<String, Any?>): Contact {
                // The safe cast yields null when the column is absent or not text, and the filter
                // below then drops that row.
                val name = columns[ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME] as? String
                val phone = columns[ContactsContract.CommonDataKinds.Phone.NUMBER] as? String
                return Contact(name, phone)
            }
        }).filter { it.name != null && it.phone != null }
         .sortedBy { it.name }
         .map {
            Contact(it.name, it.phone)
        }
    }

}
