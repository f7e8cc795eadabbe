/* Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): the
 * progress callback of an upload. */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
