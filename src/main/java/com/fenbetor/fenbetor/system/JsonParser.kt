/*
 * Joins Gson's deserializer and serializer so one class handles both directions.
 */
package com.fenbetor.fenbetor.system

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

interface JsonParser<T> : JsonDeserializer<T>, JsonSerializer<T>
