package com.fenbetor.fenbetor.services.customtabs;

import android.support.customtabs.CustomTabsClient;

/**
 * Receiver for the client handed out by ServiceConnection; it is only called while the implementer
 * is still reachable.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient.
     */
    void onServiceConnected(CustomTabsClient client);
    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
