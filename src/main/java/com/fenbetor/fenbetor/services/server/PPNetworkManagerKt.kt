/*
 * Builds the Retrofit instance that PPNetworkManager is constructed with. Its OkHttp interceptor
 * adds platform and app-version headers to each request, plus the current token when one exists,
 * and retries the request when the socket times out. Responses are converted with the injected
 * Gson, against the base URL that EndpointStore holds when this function runs.
 */
package com.fenbetor.fenbetor.services.server

import com.google.gson.Gson
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.system.EndpointStore
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun buildClient(): Retrofit{
    // These dependencies come from applicationComponent at build time, so that component must be
    // set up before PPNetworkManager is first accessed.
    val gson: Gson = ComponentInjectMap.applicationComponent.gson
    val tokenRepository: TokenRepositoryInterface = ComponentInjectMap.applicationComponent.tokenRepository
    val client = OkHttpClient.Builder()
    val application = ComponentInjectMap.applicationComponent.application

    client.addInterceptor(object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The token is read on every request, so a token stored later is sent without
            // rebuilding the client.
            val authKey = tokenRepository.getCurrentToken()
            val newRequest = chain.request().newBuilder()
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

            newRequest.addHeader("os", "android")
            newRequest.addHeader("version", packageInfo.versionName)

            // With no current token the auth header is left off rather than sent empty.
            if (authKey != null) {
                newRequest.addHeader("auth", authKey)
            }
            val request = newRequest.build()
            // Retry the request up to 10 times on socket timeouts
            var attempts = 0
            while (attempts < 10) {
                try {
                    // Each retry sends the same built request, and only SocketTimeoutException is
                    // caught, so any other IOException fails on the first attempt.
                    return chain.proceed(request)
                } catch (e: SocketTimeoutException) {
                    attempts++
                }
            }
            // Reached only after all 10 attempts timed out; this is an IOException, so the call
            // reports a failure.
            throw IOException("Could not keep socket open")
        }
    })

    return Retrofit.Builder()
            .baseUrl(EndpointStore.endPoint)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client.build())
            .build()
}
