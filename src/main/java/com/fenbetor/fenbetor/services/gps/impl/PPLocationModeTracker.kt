package com.fenbetor.fenbetor.services.gps.impl

import android.app.Application
import android.content.IntentFilter
import android.provider.Settings

import com.fenbetor.fenbetor.services.gps.LocationModeReceiver
import com.fenbetor.fenbetor.services.gps.LocationModeTracker
import com.fenbetor.fenbetor.system.Events

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PPLocationModeTracker @Inject constructor(
        private val application : Application
) : LocationModeTracker{
    /**
     * Never assigned by the shown code; the registered receiver is held only locally.
     */
    private var _receiver: LocationModeReceiver? = null

    override val rxEnabled: Flowable<Boolean>
        get() = mRxEnabled.hide()

    /**
     * Starts at false until the first mode check runs.
     */
    private val mRxEnabled = BehaviorProcessor.createDefault(false)
    override val enabled: Boolean
        get() = mRxEnabled.value!!


    init {
        createLocationModeReceiver()

        // checking at creation since an observable is hot
        // and by the time the location mode is checked
        // it could give a wrong status since
        // it just has the default initial value
        checkLocationMode()
    }

    private fun createLocationModeReceiver() {
        val intentFilter = IntentFilter()
        // Raw action string for provider changes; the receiver is registered with the application
        // context and never unregistered here.
        intentFilter.addAction("android.location.PROVIDERS_CHANGED")
        val receiver = LocationModeReceiver()
        application.registerReceiver(receiver, intentFilter)
    }

    private fun checkLocationMode() {
        // Throws SettingNotFoundException if the setting is missing, since no default is supplied.
        val mode = Settings.Secure.getInt(application.contentResolver, Settings.Secure.LOCATION_MODE)
        // Any mode other than off, including battery-saving or device-only, counts as enabled.
        val isEnabled = mode != Settings.Secure.LOCATION_MODE_OFF

        // send event if it changed
        if (isEnabled != mRxEnabled.value) {
            mRxEnabled.onNext(isEnabled)
        }
    }

    /**
     * Runs on an event bus background thread, so checkLocationMode may run concurrently with the
     * init check.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLocationModeChanged(event: Events.LOCATION_MODE_CHANGED)  {
        checkLocationMode()
    }
}
