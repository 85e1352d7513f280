// Stand-in for com.google.firebase.auth.FirebaseAuth (no Firebase SDK is served; a sign-in
// service): signInWithCustomToken makes the current user from the token the app's server gives.
// The user's uid is the token's "uid" claim when the token is a JWT, else the token itself.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) return Tasks.forException(new IllegalArgumentException("Empty custom token"));
        // Nothing is verified here, and a non-JWT token becomes the uid; Firebase rejects such
        // tokens.
        String uid = token;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] claims = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                uid = new JSONObject(new String(claims, "UTF-8")).getString("uid");
            } catch (Exception e) {
                return Tasks.forException(new IllegalArgumentException("The custom token is not valid", e));
            }
        }
        final FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
