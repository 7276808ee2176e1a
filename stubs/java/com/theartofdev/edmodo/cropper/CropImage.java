// Stand-in for the Android-Image-Cropper library (not served here): starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE", EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES",
            EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT", EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() { }

    public static ActivityBuilder activity(Uri uri) { return new ActivityBuilder(uri); }

    /** Null for a null intent (cancel). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        return new ActivityResult(data.getParcelableExtra(EXTRA_RESULT), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri uri;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

        ActivityBuilder(Uri uri) { this.uri = uri; }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines g) {
            guidelines = g;
            return this;
        }

        public void start(Activity a) {
            a.startActivityForResult(new Intent(a, CropImageActivity.class).putExtra(EXTRA_SOURCE, uri)
                    .putExtra(EXTRA_GUIDELINES, guidelines), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() { return uri; }

        public Exception getError() { return error; }
    }
}
