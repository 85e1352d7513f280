package com.fenbetor.fenbetor.notifications.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * PushNotificationIDListenerService is called when the application
 * is given a new push notification token. It starts the
 * TokenRegistrationService to handle the new token.
 */
public class PushNotificationIDListenerService extends InstanceIDListenerService {

    /**
     * Called when the push token changes; the work is handed to TokenRegistrationService rather
     * than done in this callback.
     */
    @Override
    public void onTokenRefresh() {
        final Intent tokenRegistrationIntent = new Intent(this, TokenRegistrationService.class);
        startService(tokenRegistrationIntent);
    }
}
