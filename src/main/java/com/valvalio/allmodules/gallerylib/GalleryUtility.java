/*
 * Loads one MediaStore thumbnail through the API that the running platform level offers, and
 * rotates it upright when needed.
 */
package com.valvalio.allmodules.gallerylib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

public class GalleryUtility {

    /**
     * Loads a MediaStore image's thumbnail, turned upright by its orientation. Blocks, so call it
     * off the UI thread. Returns null when the thumbnail cannot be read.
     */
    public static Bitmap getThumbnailBitmap(Context context, long imageId, int orientation) {
        try {
            ContentResolver cr = context.getContentResolver();
            Bitmap bitmap;
            // From Android Q on, ContentResolver.loadThumbnail is asked for about 256×256 from the
            // image's content Uri. Older versions use the legacy MINI_KIND thumbnail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmap = cr.loadThumbnail(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId),
                        new Size(256, 256), null);
            } else {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
            if (bitmap != null && orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // A rotation of 90 or 270 swaps width and height, and filtering smooths the
                // resampled copy. An orientation of 0 skips the copy altogether.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
