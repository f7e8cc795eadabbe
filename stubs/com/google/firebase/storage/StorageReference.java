/* Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): a
 * path in the storage, where bytes can be uploaded and whose download URL can be asked for. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * The reference at pathString below this one; "/" separates segments and empty segments are
     * ignored.
     */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(segment);
            }
        }
        return new StorageReference(storage, sb.toString());
    }

    /**
     * Stores bytes at this path, replacing what was there. The returned task reports progress
     * and completes on the main looper.
     */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, bytes);
    }

    /**
     * The file:// Uri of the stored file; fails with FileNotFoundException when nothing was
     * stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        return storage.fileFor(path);
    }
}
