package com.fenbetor.lib.system.http

import com.fenbetor.lib.system.platform.PlatformInfo

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.Url

/**
 * Holds the client the features call the server with. Every request goes to the current domain (over
 * https unless it names its scheme) with the same device headers as the Retrofit router, and the auth
 * header once a token is set; domain and token are read per request, so settings applies to later
 * requests.
 */
class HttpManager(private val platformInfo: PlatformInfo) {
    var domain: String = ""
    var token: String? = null

    val client = HttpClient(CIO) {
        defaultRequest {
            // The domain is the endpoint less "https://"; an endpoint of another scheme keeps it and its port
            Url(if ("://" in domain) domain else "https://$domain").let {
                url.protocol = it.protocol
                url.host = it.host
                url.port = it.specifiedPort
            }
            header("os", platformInfo.os)
            header("version", platformInfo.appVersion)
            header("osversion", platformInfo.osVersion)
            header("deviceUUID", platformInfo.deviceId)
            header("deviceModel", platformInfo.deviceModel)
            token?.let { header("auth", it) }
        }
    }

    fun settings(block: HttpManager.() -> Unit) = block()
}
