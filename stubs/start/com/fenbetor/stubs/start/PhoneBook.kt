// Stand-in for the device's contacts provider (the start command's `contact NAME NUMBER`): the phone
// numbers the app reads through ContactsContract.
package com.fenbetor.stubs.start

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

class PhoneBook : ContentProvider() {
    override fun onCreate() = true

    /**
     * Every query gives all added contacts, whatever the URI, projection filter, selection or
     * sort, unlike the device's provider, which filters and orders them.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(ContactsContract.Contacts._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        return MatrixCursor(columns).apply {
            contacts.forEachIndexed { index, (name, number) ->
                addRow(columns.map {
                    when (it) {
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME -> name
                        ContactsContract.CommonDataKinds.Phone.NUMBER -> number
                        else -> index + 1L
                    }
                })
            }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        private val contacts = mutableListOf<Pair<String, String>>()
        private var registered = false

        fun add(context: Context, name: String, number: String) {
            if (!registered) {
                Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
                registered = true
            }
            contacts.add(name to number)
        }
    }
}
