package com.fenbetor.lib.system.http

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.list
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerResponseTest {
    /**
     * The second serializer reads data as the message when success is false.
     */
    private val serializer = MetaServerResponseSerializer(IntSerializer.list, StringSerializer)

    @Test
    fun repliesAreUnwrappedToDataOrMessage() {
        // nonstrict ignores the unknown "extra" key, and meta does not appear in the result.
        assertEquals(
            ServerResponse(true, listOf(1, 2), null),
            Json.nonstrict.parse(serializer, """{"success": true, "data": [1, 2], "meta": "page 1", "extra": 0}""")
        )
        // On failure the data is null and the string becomes the message.
        assertEquals(
            ServerResponse(false, null, "no contacts"),
            Json.nonstrict.parse(serializer, """{"success": false, "data": "no contacts"}""")
        )
        assertEquals(
            ServerResponse(true, 7, null),
            Json.nonstrict.parse(ServerResponseSerializer(IntSerializer), """{"success": true, "data": 7}""")
        )
    }
}
