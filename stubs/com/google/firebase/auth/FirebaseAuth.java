/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): the
 * process-wide FirebaseAuth instance. The app only takes the instance and keeps it in a field. */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
