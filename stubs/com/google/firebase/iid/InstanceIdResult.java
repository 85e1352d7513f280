// Stand-in for com.google.firebase.iid.InstanceIdResult (no Firebase SDK is served).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
