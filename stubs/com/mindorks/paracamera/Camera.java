/* Stand-in for ParaCamera (com.mindorks:paracamera, not served): takes a photo through the
 * phone's camera app. takePicture() starts MediaStore.ACTION_IMAGE_CAPTURE for a result, from the
 * Activity or Fragment given to build(), asking the camera app to write the photo into a file this
 * object owns in the app's cache directory. After the result, getCameraBitmap() reads that file
 * and deleteImage() removes it. */
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class Camera {

    /**
     * The request code the photo result comes back with, unless setTakePhotoRequestCode chose
     * another (the app always chooses this same value, 1).
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final String IMAGE_JPEG = "jpeg";

    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;
    private final String imageFormat;
    private final boolean resetToCorrectOrientation;
    private File imageFile;

    private Camera(Builder builder, Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = builder.requestCode;
        this.imageFormat = builder.imageFormat;
        this.resetToCorrectOrientation = builder.resetToCorrectOrientation;
    }

    public static class Builder {
        private boolean resetToCorrectOrientation;
        private int requestCode = REQUEST_TAKE_PHOTO;
        private String imageFormat = IMAGE_JPEG;

        /**
         * true turns the bitmap upright using the orientation the camera app recorded in the
         * photo's EXIF data.
         */
        public Builder resetToCorrectOrientation(boolean reset) {
            this.resetToCorrectOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * The photo file's type and extension, e.g. "jpeg" or "png".
         */
        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        /**
         * The result comes back to activity.onActivityResult.
         */
        public Camera build(Activity activity) {
            return new Camera(this, activity, null);
        }

        /**
         * The result comes back to fragment.onActivityResult.
         */
        public Camera build(Fragment fragment) {
            return new Camera(this, null, fragment);
        }
    }

    /**
     * Starts the camera app for a result with the photo file (a new, empty file in the app's
     * cache directory) as MediaStore.EXTRA_OUTPUT. Throws ActivityNotFoundException when no
     * camera app is installed.
     */
    public void takePicture() {
        Context context = fragment != null ? fragment.requireContext() : activity;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String extension = imageFormat == null || imageFormat.isEmpty() ? IMAGE_JPEG : imageFormat;
        imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The photo the camera app wrote, or null when there is none (no picture taken yet, the
     * file was deleted or cannot be decoded).
     */
    public Bitmap getCameraBitmap() {
        if (imageFile == null || !imageFile.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null || !resetToCorrectOrientation) {
            return bitmap;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(imageFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Deletes the photo file, if there is one.
     */
    public void deleteImage() {
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
    }
}
