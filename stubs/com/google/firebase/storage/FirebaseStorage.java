/* Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): the
 * process-wide storage. Files are kept on this machine under
 * <java.io.tmpdir>/firebase-storage-standin/<path>, and their download URL is their file:// Uri. */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File rootDir = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /**
     * The reference to the root of the storage.
     */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileFor(String path) {
        return path.isEmpty() ? rootDir : new File(rootDir, path);
    }
}
