/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * the callback of addValueEventListener and addListenerForSingleValueEvent. */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * Called when the server refuses the listener. The in-memory database refuses none.
     */
    void onCancelled(DatabaseError databaseError);
}
