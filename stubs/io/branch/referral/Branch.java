// Stand-in for Branch (a deep-link service outside the app). Links are made on the device by
// BranchUniversalObject (LINK_BASE plus the link's own parameters as its query); initSession reads
// the parameters back from such a link when it opened the Activity, else reports none.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Where local links point; the app handles them through its own intent filter, if any. */
    public static final String LINK_BASE = "https://app.link/a";

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private static Branch instance;
    private static boolean logging;
    private JSONObject latest = new JSONObject();
    private JSONObject first;

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static Branch getInstance(Context context) {
        return getInstance();
    }

    public static Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static void enableLogging() {
        logging = true;
    }

    public boolean initSession(final BranchReferralInitListener listener, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        try {
            if (data != null && data.toString().startsWith(LINK_BASE)) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
                params.put("~referring_link", data.toString());
                params.put("+clicked_branch_link", true);
            } else {
                params.put("+clicked_branch_link", false);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        latest = params;
        // Kept only per process; Branch stores the first session's parameters across restarts.
        if (first == null) first = params;
        if (logging) Log.d("Branch", "session " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitFinished(params, null);
            }
        });
        return true;
    }

    public JSONObject getLatestReferringParams() {
        return latest;
    }

    public JSONObject getFirstReferringParams() {
        return first == null ? new JSONObject() : first;
    }
}
