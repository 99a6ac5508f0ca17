// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served here). The app only creates it;
// no user is ever signed in to it.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        // No FirebaseApp is needed here, unlike Firebase, which throws without one.
        return INSTANCE;
    }
}
