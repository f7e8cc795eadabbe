/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): the signed-in
 * user type. The app only declares a field of this type and never reads it. */
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
