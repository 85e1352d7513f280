package com.fenbetor.fenbetor.services.customtabs;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Simple ServiceConnection used to capture a CustomTabsClient and pass it along to
 * an implementation of {@link ServiceConnectionCallback}
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    /**
     * Holds the callback weakly so this connection does not keep the callback's owner alive after
     * it is gone.
     */
    public ServiceConnection(ServiceConnectionCallback serviceConnectionCallback) {
        mConnectionCallback = new WeakReference<>(serviceConnectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        // The callback may already be collected; in that case the connect event is silently
        // dropped.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(customTabsClient); //Proxy the method to the callback
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Same weak lookup as on connect; a collected callback means the disconnect goes
        // unreported.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected(); //Proxy the method to the callback
        }
    }
}
