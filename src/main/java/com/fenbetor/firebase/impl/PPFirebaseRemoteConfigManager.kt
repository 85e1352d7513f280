/*
 * Keeps one Firebase Remote Config instance and a list of weakly held listeners, and fetches new
 * values each time the tracked app status turns foreground. Construction first applies settings
 * chosen by build variant and registers XML defaults, then subscribes to app status. Each
 * get*Listener call creates a listener for one key, stores only a weak reference and returns it,
 * so the caller must keep it alive to receive updates. When a fetch completes, fetched values are
 * activated, cleared references are pruned, and updated() is called on each live listener.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenbetor.firebase.FirebaseRemoteConfigListener
import com.fenbetor.firebase.FirebaseRemoteConfigManager
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.system.PPBuild
import com.squareup.moshi.JsonAdapter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PPFirebaseRemoteConfigManager @Inject constructor(private val applicationTracker: ApplicationTracker) : FirebaseRemoteConfigManager {
    private val _disposeBag = CompositeDisposable()
    private val _remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Assigned in setupRemoteConfig, which init runs before subscribing, so fetch always finds it
     * set.
     */
    private lateinit var _settings: FirebaseRemoteConfigSettings

    /**
     * Weak references let listeners be collected once callers drop them; the manager never keeps
     * them alive.
     */
    private val _listeners = mutableListOf<WeakReference<FirebaseRemoteConfigListener<*>>>()

    /**
     * Order matters: settings and defaults must exist before the first foreground status can
     * trigger a fetch.
     */
    init {
        setupRemoteConfig()

        observeApplication()
    }

    /**
     * The adapter is handed to the listener to parse the key's value as JSON into E.
     */
    override fun <E> getObjectListener(key: String, adapter: JsonAdapter<E>): FirebaseRemoteConfigListener<E> {
        val firebaseRemoteConfigObjectListener = FirebaseRemoteConfigObjectListener<E>(key, adapter)

        _listeners.add(WeakReference(firebaseRemoteConfigObjectListener))

        return firebaseRemoteConfigObjectListener
    }

    /**
     * Value listeners carry a Class token for the expected primitive type; the Boolean, Double and
     * Long variants below follow the same pattern.
     */
    override fun getStringListener(key: String): FirebaseRemoteConfigListener<String> {
        val firebaseRemoteConfigValueListener = FirebaseRemoteConfigValueListener(key, String::class.java)

        _listeners.add(WeakReference(firebaseRemoteConfigValueListener))

        return firebaseRemoteConfigValueListener
    }

    override fun getBooleanListener(key: String): FirebaseRemoteConfigListener<Boolean> {
        val firebaseRemoteConfigValueListener = FirebaseRemoteConfigValueListener(key, Boolean::class.java)

        _listeners.add(WeakReference(firebaseRemoteConfigValueListener))

        return firebaseRemoteConfigValueListener
    }

    override fun getDoubleListener(key: String): FirebaseRemoteConfigListener<Double> {
        val firebaseRemoteConfigValueListener = FirebaseRemoteConfigValueListener(key, Double::class.java)

        _listeners.add(WeakReference(firebaseRemoteConfigValueListener))

        return firebaseRemoteConfigValueListener
    }

    override fun getLongListener(key: String): FirebaseRemoteConfigListener<Long> {
        val firebaseRemoteConfigValueListener = FirebaseRemoteConfigValueListener(key, Long::class.java)

        _listeners.add(WeakReference(firebaseRemoteConfigValueListener))

        return firebaseRemoteConfigValueListener
    }

    private fun setupRemoteConfig() {
        // Only the dev variant enables developer mode, which fetch reads to drop the cache
        // expiration to zero.
        _settings = when (PPBuild.variant) {
            PPBuild.Variants.dev -> {
                FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(true)
                        .build()
            }
            else -> {
                FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build()
            }
        }

        _remoteConfig.setConfigSettings(_settings)
        // XML defaults give every key a value before the first fetch succeeds.
        _remoteConfig.setDefaults(R.xml.remote_config_defaults)
    }

    private fun observeApplication() {
        // Non-foreground statuses are ignored; every transition to foreground starts a new fetch.
        applicationTracker.rxStatus.subscribe { status: ApplicationStatus ->
            if (status == ApplicationStatus.foreground) {
                fetch()
            }
        }.addTo(_disposeBag)
    }

    // Fetch data from firebase
    private fun fetch() : Job {
        // Launched in GlobalScope on the IO dispatcher, so the job is not tied to this manager's
        // lifetime.
        return GlobalScope.launch(Dispatchers.IO) {
            // For example, a release build fetching twice within an hour reuses cached values,
            // while a dev build with 0 always goes to the server.
            var cacheExpiration: Long = 3600 // 1 hour in seconds

            // If developer mode is enabled, the cacheExpiration is set to 0.
            if (_settings.isDeveloperModeEnabled) {
                cacheExpiration = 0
            }

            // The complete listener fires on success or failure, so activation and notification
            // run either way.
            _remoteConfig.fetch(cacheExpiration).addOnCompleteListener {
                // Activate the fetched remote config once the fetch completes
                _remoteConfig.activateFetched()

                // Remove expired / null references
                _listeners.removeAll { reference ->
                    reference.get() == null
                }

                // Send updated messages to listeners
                for (reference in _listeners) {
                    // Getting the weak reference value first
                    // to handle scenario where last reference
                    // is removed while doing the loop
                    val listener = reference.get()

                    // The safe call skips referents collected between pruning and this read.
                    listener?.updated()
                }
            }
        }
    }
}
