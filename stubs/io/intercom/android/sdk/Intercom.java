// Stand-in for Intercom (a messaging service outside the app): keeps the registered user and its
// attributes in memory instead of sending them to Intercom.
package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final Intercom client = new Intercom();
    private Registration registration;
    private UserAttributes attributes;

    public static Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        Log.d("Intercom", "registered user " + registration.getUserId());
    }

    public void updateUser(UserAttributes attributes) {
        this.attributes = attributes;
    }

    public void logout() {
        registration = null;
        attributes = null;
    }
}
