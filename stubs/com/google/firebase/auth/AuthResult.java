// Stand-in for com.google.firebase.auth.AuthResult (no Firebase SDK is served).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
