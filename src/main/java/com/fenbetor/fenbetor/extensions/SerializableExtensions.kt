/*
 * Turns any Serializable into a String through SerializableParser; IOException may propagate.
 */
package com.fenbetor.fenbetor.extensions

import com.fenbetor.fenbetor.system.SerializableParser
import java.io.IOException
import java.io.Serializable

@Throws(IOException::class)
fun Serializable.objectToString(): String = SerializableParser.objectToString(this)
