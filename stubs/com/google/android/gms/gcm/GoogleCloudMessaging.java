// Stand-in for legacy GCM's GoogleCloudMessaging (play-services-gcm needs the Play services app):
// the scope constant the app asks its token for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
