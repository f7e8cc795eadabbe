/* Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): the
 * metadata of a stored file; the app uses it to get back to the file's reference. */
package com.google.firebase.storage;

public class StorageMetadata {

    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
