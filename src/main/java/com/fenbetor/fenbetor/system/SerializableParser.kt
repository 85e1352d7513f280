/*
 * Turns a Serializable into text and back. Java serialization produces bytes, which are
 * Base64-encoded with DEFAULT flags, and stringToObject reverses both steps.
 */
package com.fenbetor.fenbetor.system

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object SerializableParser {

    fun stringToObject(string: String): Serializable {
        // Matches the encoding in objectToString.
        val data = Base64.decode(string, Base64.DEFAULT)
        val inputStream = ObjectInputStream(ByteArrayInputStream(data))

        return inputStream.readObject() as Serializable
    }

    fun objectToString(value: Serializable): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(value)
        // Closing flushes the buffered bytes into the byte array before toByteArray reads it.
        objectOutputStream.close()

        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

}
