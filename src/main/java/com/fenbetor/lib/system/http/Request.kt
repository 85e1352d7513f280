package com.fenbetor.lib.system.http

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Sends the request and parses the whole reply body with responseSerializer; fields the serializer
 * does not know are skipped. A reply wrapped in success/data is unwrapped only by a serializer that
 * reads the wrapper (ServerResponseSerializer, MetaServerResponseSerializer). A non-2xx status
 * throws from the client.
 */
suspend fun <T> request(
    client: HttpClient,
    requestConfig: HttpRequestBuilder.() -> Unit,
    responseSerializer: KSerializer<T>
): T = Json.nonstrict.parse(responseSerializer, client.request<String>(requestConfig))
