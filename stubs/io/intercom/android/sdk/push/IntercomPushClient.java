// Stand-in for Intercom's IntercomPushClient: no Intercom server sends pushes here, so no push is
// Intercom's; the token stays on the device.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class IntercomPushClient {

    public boolean isIntercomPush(Bundle data) {
        return false;
    }

    public void handlePush(Application application, Bundle data) {
        Log.d("Intercom", "push " + data);
    }

    public void sendTokenToIntercom(Application application, String token) {
        Log.d("Intercom", "token " + token);
    }
}
