/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * the reason a listener was cancelled. The in-memory database cancels no listener, so none is
 * ever made. */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
