package com.fenbetor.fenbetor.system

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Converts Serializable objects to and from Base64 text via Java serialization.
 */
object SerializableParser {

    fun stringToObject(string: String): Serializable {
        // Flag 0 is Base64.DEFAULT, matching the encoding in objectToString.
        val data = Base64.decode(string, 0)
        val inputStream = ObjectInputStream(ByteArrayInputStream(data))
        val object1 = inputStream.readObject() as Serializable

        return object1
    }

    fun objectToString(value: Serializable): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(value)
        // Closing flushes buffered bytes; reading the array before this could lose data.
        objectOutputStream.close()

        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)
    }

}
