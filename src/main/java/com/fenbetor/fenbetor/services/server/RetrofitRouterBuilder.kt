/*
 * Builds Retrofit implementations of service interfaces that all share one OkHttp setup. A single
 * interceptor stamps every request with device and app headers and, when a token exists, the auth
 * token. It also leaves a breadcrumb for each request. After a response arrives, it checks for a
 * 400 while logged in and, if so, clears the token and sends the user back to the main screen. A
 * lookup failure on the host becomes a synthetic 500 instead of an exception. The client then gets
 * fixed timeouts and is attached to a Retrofit instance for the given base URL, converter and
 * RxJava2 adapter.
 */
package com.fenbetor.fenbetor.services.server

import android.app.Application
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.bugsnag.android.BreadcrumbType
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.fenbetor.system.Events
import com.fenbetor.fenbetor.system.LifeCycleHandler
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Creates connections to our backend using Retrofit Routers
 *
 */

class RetrofitRouterBuilder(private val application: Application,
                            private val errorTracker: ErrorTracker,
                            private val converter: Converter.Factory,
                            private val endpoint: String) : RouterBuilder {

    /**
     * Builds a fresh OkHttp client and Retrofit instance on every call, so the token repository is
     * read once here, when the router is created, not per request.
     */
    override fun <T> createRouter(clazz: Class<T>): T {
        val builder = OkHttpClient.Builder()

        // The repository is captured by the interceptor below, so every request from this router
        // reads the same repository instance.
        val tokenRepository = ComponentInjectMap.applicationComponent.tokenRepository

        // The interceptor is added whether or not the device is online at creation time, so every
        // request from this router carries the identity headers and the auth token.
        run {
            // This is an application interceptor, so it runs once per call, before OkHttp's own
            // retries and redirects.
            builder.addInterceptor(object: Interceptor  {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The token is read on each request rather than at creation, so a token stored
                    // or removed later is picked up without rebuilding the router.
                    val token: String? = tokenRepository.getCurrentToken()
                    val original = chain.request()

                    // Request customization: add request headers
                    val requestBuilder = original.newBuilder()
                    // Only the part before the first "-" is sent: for example, "3.2.1-beta" splits
                    // to ["3.2.1", "beta"] and the header gets "3.2.1"; a name without "-" is sent
                    // whole.
                    val version  = application.packageManager.getPackageInfo(application.packageName, 0).versionName
                    var realVersion = version.split("-")
                    val deviceId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                    Log.v("ROUTER", "deviceId: $deviceId")
                    val deviceModel = Build.MODEL

                    requestBuilder.addHeader("os", "android")
                    requestBuilder.addHeader("version", realVersion[0])
                    requestBuilder.addHeader("osversion", Build.VERSION.RELEASE)
                    requestBuilder.addHeader("deviceUUID", deviceId)
                    requestBuilder.addHeader("deviceModel", deviceModel)
                    // Seconds since epoch, assuming timestamp is in milliseconds:
                    // 1500000000123 becomes "1500000000".
                    requestBuilder.addHeader("pptimestamp", (Clock.now().timestamp / 1000).toString())

                    // With no token, the auth header is left off entirely rather than sent empty.
                    token?.let{
                        requestBuilder.addHeader("auth", it)
                    }

                    val request = requestBuilder.build()

                    // The breadcrumb is recorded before the call proceeds, so it is there even
                    // when the request then fails.
                    errorTracker.leaveBreadCrumb("Http Request", BreadcrumbType.REQUEST, mutableMapOf("url" to request.url().toString(), "method" to request.method()))

                    try {
                        val response = chain.proceed(request)
                        // The token is read again after the response, so a 400 triggers logout
                        // only while a token is still stored; once it is removed, later 400s skip
                        // this branch.
                        if (response.code() == 400 && tokenRepository.getCurrentToken() != null) {
                            tokenRepository.removeToken()
                            // Logout runs on the global queue. If no activity is current, only the
                            // token removal above takes effect, and no event or navigation
                            // follows.
                            DispatchQueue.GlobalQueue.dispatchAsync {
                                LifeCycleHandler.getCurrentActivity()?.let { activity ->
                                    Store.instance.logInFinished = false
                                    EventBus.getDefault().post(Events.LOGOUT())
                                    // Starting and finishing activities is UI work, so it is moved
                                    // onto the main queue.
                                    DispatchQueue.MainQueue.dispatchAsync {
                                        val intent = Intent(activity, MainNavigationDrawerActivity::class.java)
                                        // CLEAR_TOP together with NEW_TASK brings back the main
                                        // activity over any screens above it, and finish() then
                                        // closes the activity that was current.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                        activity.startActivity(intent)
                                        activity.finish()
                                        Store.instance.loggedInUser = (LoggedInUser())
                                    }
                                }
                            }
                        }
                        // The 400 response is still returned, so the caller sees the error as well
                        // as the logout.
                        return response
                    }
                    catch(e:UnknownHostException) {
                        // Only host lookup failures are turned into a response; any other
                        // IOException still reaches the caller.
                        errorTracker.logHandled(e)
                        // The synthetic 500 is not a success, so Retrofit reports an HTTP error to
                        // the caller instead of a network exception.
                        return Response.Builder()
                                .code(500)
                                .body(ResponseBody.create(MediaType.parse("text/json"), "[]"))
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .message("Failure")
                                .build()
                    }
                }
            })
        }

        // The connect, read and write timeouts are each capped at 20 seconds.
        val client = builder
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()

        Log.d("Router", "Building with endpoint ${EndpointStore.endPoint}")

        // Paths in the service interfaces that start with "/" replace the path of this base URL,
        // while paths without it are resolved relative to it.
        val retrofit = Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
        return retrofit.create(clazz)
    }

}
