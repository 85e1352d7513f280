/*
 * Holds the base server address the app calls, choosing its start value at boot and saving later
 * changes. boot must run first: it sets application, which PPBuild reads to learn the variant, and
 * its assignment marks the store as started, so later writes are stored under the key "Endpoint"
 * in the component's shared preferences. rebuildComponents builds a new application component
 * whose RouterModule gets the current address. listenEndPoint emits the current address at once,
 * then again whenever that key changes in those preferences.
 */
package com.fenbetor.fenbetor.system

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.di.components.DaggerApplicationComponent
import com.fenbetor.di.modules.ApplicationModule
import com.fenbetor.di.modules.RouterModule
import com.fenbetor.fenbetor.system.PPBuild.Variants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowViaChannel
import kotlinx.coroutines.launch

object EndpointStore {
    private const val mDefaultProdEndpoint = "https://api-prod.service.example"
    private const val mDefaultBetaEndPoint = "https://api-beta.service.example"
    private const val mDefaultDevEndpoint = "https://api-dev.service.example"
    private const val mDefaultQaEndpoint = "https://api-dev.service.example"
    lateinit var application: Application

    var endPoint = mDefaultProdEndpoint
        get() = synchronized(field) {
            field
        }
        set(value) {
            // The first assignment (from boot) is not written back to the preferences
            if (inited) {
                ComponentInjectMap.applicationComponent
                        .sharedPreferences
                        .edit()
                        .putString("Endpoint", value)
                        .apply()
            }
            else
                inited = true
            synchronized(field) {
                field = value
            }
        }

    /**
     * Stays false until the first assignment to endPoint, which comes from boot and flips it to
     * true.
     */
    private var inited = false

    fun boot(app: FenbeTorApplication) {
        application = app
        // A saved address wins over the variant default, so a dev build with nothing saved starts
        // on the dev address and one with a saved value keeps it.
        endPoint = app.getSharedPreferences("com.fenbetor.fenbetor.data", Context.MODE_PRIVATE)
                .let {
                    when (PPBuild.variant) {
                        Variants.dev -> it.getString("Endpoint", mDefaultDevEndpoint)
                        Variants.beta -> it.getString("Endpoint", mDefaultBetaEndPoint)
                        Variants.qa -> it.getString("Endpoint", mDefaultQaEndpoint)
                        else -> it.getString("Endpoint", mDefaultProdEndpoint)
                    }
                }!!
    }

    fun rebuildComponents() {
        // RouterModule reads endPoint when this runs, so setting endPoint alone leaves an already
        // built component on the old address until this is called.
        val app = ComponentInjectMap.applicationComponent.application
        val component: ApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(app))
                .routerModule(RouterModule(endPoint))
                .build()
        ComponentInjectMap.applicationComponent = component
        // Injecting into the application makes its injected fields come from the new component
        // rather than the replaced one.
        component.inject(app as FenbeTorApplication)
    }

    fun listenEndPoint(): Flow<String> {
        return flowViaChannel {
            // The current value goes out first, so a collector has an address before any
            // preference change happens.
            it.offer(endPoint)
            val scope = CoroutineScope(Dispatchers.IO)
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key != "Endpoint") return@OnSharedPreferenceChangeListener
                // send suspends, so the callback launches it on the IO scope instead of blocking
                // the listener.
                scope.launch { it.send(endPoint) }
            }
            // When the channel closes, the listener is removed and the scope cancelled, so no
            // further sends are started.
            it.invokeOnClose {
                ComponentInjectMap.applicationComponent
                        .sharedPreferences
                        .unregisterOnSharedPreferenceChangeListener(listener)
                scope.cancel()
            }
            ComponentInjectMap.applicationComponent
                    .sharedPreferences
                    .registerOnSharedPreferenceChangeListener(listener)
        }
    }
}
