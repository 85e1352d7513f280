// Stand-in for Bugsnag (an error-reporting service outside the app): reports, users, tabs and
// breadcrumbs go to the log instead of Bugsnag's servers.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Bugsnag {
    private static final String TAG = "Bugsnag";

    private Bugsnag() {
    }

    /**
     * Unlike Bugsnag.init, installs no handler, so uncaught exceptions go unreported.
     */
    public static void init(Context context, Configuration config) {
        Log.i(TAG, "init " + config.getReleaseStage() + " " + config.getAppVersion());
    }

    public static void notify(Throwable exception) {
        Log.w(TAG, "notify", exception);
    }

    public static void setUser(String id, String email, String name) {
        Log.d(TAG, "user " + id + " " + email + " " + name);
    }

    public static void addToTab(String tab, String key, Object value) {
        Log.d(TAG, tab + "." + key + " = " + value);
    }

    public static void leaveBreadcrumb(String name, BreadcrumbType type, Map<String, String> metadata) {
        Log.d(TAG, "breadcrumb " + type + " " + name + " " + metadata);
    }
}
