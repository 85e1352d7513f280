package com.fenbetor.fenbetor.services.reachability

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.fenbetor.library.dispatch.DispatchQueue
import java.util.ArrayList

/**
 * Reachability Service
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
 class NetworkReachability: ConnectivityManager.NetworkCallback(), Reachability {

    /**
     * A non-null value marks the service as started. start() and stop() both key off this.
     */
    private var mContext: Context? = null

    private val mLock = java.util.concurrent.locks.ReentrantReadWriteLock()

    // List of listeners
    private val mListeners = ArrayList<ReachabilityListener>()

    /**
     * Holds the currently reachable networks. Being empty means unavailable, and the listeners are
     * told only when the list moves between empty and non-empty.
     */
    private var mNetworks = ArrayList<Network>()

    // Configure Network to listen for
    private var mNetworkRequest: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

    /**
     * Used to detemine we have a good network connection. This might be
     * delayed from when OS detecs.
     *
     * @return True for Wifi, Cellular, or False for none
     */
    override fun isAvailable(): Boolean {
        val context = mContext
        if (context != null) {
            // Reads the OS's current active network directly instead of mNetworks, so the result
            // can differ from what the listeners were last told.
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connManager.activeNetworkInfo
            return when {
                info == null -> false
                info.type == ConnectivityManager.TYPE_WIFI -> true
                info.type == ConnectivityManager.TYPE_MOBILE -> true
                else -> false
            }
        }
        return false
    }

    /**
     * Start the Reachability Service
     */
    override fun start(context: Context) {
        // Make sure we haven't started
        if (mContext == null) {
            // Keeps the context so that stop() can unregister this same callback later.
            mContext = context
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connManager.registerNetworkCallback(mNetworkRequest, this)
        }
    }

    /**
     * Stop the Reachability Service
     */
    override fun stop() {
        val context = mContext
        if (context != null) {
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connManager.unregisterNetworkCallback(this)
            // Clearing the context lets start() register again afterwards.
            mContext = null
        }
    }

    /**
     * Add a Reachability Listener
     *
     * @param listener A Reachability Listener
     */
    override fun addListener(listener: ReachabilityListener) {
        // The write lock cannot be taken while this thread holds read locks. Any read holds are
        // released first and restored afterwards, for example readHoldCount 2 gives two unlocks,
        // then two relocks. If the thread already holds the write lock, the count is 0 because the
        // write lock is reentrant.
        val recursiveReadCount = if (mLock.writeHoldCount == 0) mLock.readHoldCount else 0
        val readLock = mLock.readLock()
        repeat(recursiveReadCount) { readLock.unlock() }
        val writeLock = mLock.writeLock()
        writeLock.lock()
        try {
            mListeners.add(listener)
            // A new listener is told the current state immediately instead of waiting for the next
            // change.
            if (mNetworks.size > 0) {
                listener.onAvailable()
            } else {
                listener.onUnavailable()
            }
        } finally {
            // The read locks are retaken before the write lock is released. Downgrading from write
            // to read is allowed, so no other writer can slip in between.
            repeat(recursiveReadCount) { readLock.lock() }
            writeLock.unlock()
        }
    }

    /**
     * Remove a Reachability Listener
     *
     * @param listener A Reachability Listener that should be removed
     */
    override fun removeListener(listener: ReachabilityListener) {
        // Same read-to-write handoff as addListener.
        val recursiveReadCount = if (mLock.writeHoldCount == 0) mLock.readHoldCount else 0
        val readLock = mLock.readLock()
        repeat(recursiveReadCount) { readLock.unlock() }
        val writeLock = mLock.writeLock()
        writeLock.lock()
        try {
            mListeners.remove(listener)
        } finally {
            repeat(recursiveReadCount) { readLock.lock() }
            writeLock.unlock()
        }
    }

    /**
     * Called whenever a network becomes available
     *
     * @param network A network that is now available
     */
    override fun onAvailable(network: Network?) {
        if (network != null) {
            // Only the transition from no networks to one network notifies. For example, WiFi
            // followed by cellular produces a single onAvailable.
            if (mNetworks.size == 0) {
                postAvailable()
            }
            mNetworks.add(network)
        }
    }

    /**
     * Called when a network will be losing reachability
     *
     * @param network The Network that is losing reachability
     * @param maxMsToLive MS before losing reachability
     */
    override fun onLosing(network: Network?, maxMsToLive: Int) {
        if (network != null && mNetworks.contains(network)) {
            // Only losing the last network notifies. The contains check stops onLosing followed by
            // onLost for the same network from notifying twice.
            if (mNetworks.size == 1) {
                postUnavailable()
            }
            mNetworks.remove(network)
        }
    }

    /**
     * Called whenever a network has lost connectivity
     *
     * @param network The Network that has lost connectivity.
     */
    override fun onLost(network: Network?) {
        if (network != null && mNetworks.contains(network)) {
            if (mNetworks.size == 1) {
                postUnavailable()
            }
            mNetworks.remove(network)
        }
    }

    /**
     * Notifies the listeners on the main queue that a network is available
     */
    private fun postAvailable() {
        val readLock = mLock.readLock()
        readLock.lock()
        try {
            for (listener in mListeners) {
                // Dispatched asynchronously to the main queue, so listeners run on the main thread
                // after this lock is released.
                DispatchQueue.MainQueue.dispatchAsync { listener.onAvailable() }
            }
        } finally {
            readLock.unlock()
        }
    }


    /**
     * Notifies the listeners on the main queue that no network is available
     */
    private fun postUnavailable() {
        val readLock = mLock.readLock()
        readLock.lock()
        try {
            for (listener in mListeners) {
                DispatchQueue.MainQueue.dispatchAsync { listener.onUnavailable() }
            }
        } finally {
            readLock.unlock()
        }
    }
}
