/*
 * Holds one grid entry, either a folder or an image, with its name, item count and thumbnail image
 * ID, and builds a thumbnail bitmap when asked.
 */
package com.valvalio.allmodules.gallerylib;

import android.content.Context;
import android.graphics.Bitmap;

public class GridViewItem {

    public long imageIdForThumb;
    int count;
    public int selectedItemCount = 0;
    private String folderName;
    private boolean isDirectory;
    /**
     * The context is stored only so that getImage can pass it on.
     */
    private Context context;
    private int orientation;

    public GridViewItem(Context _context, String nameOfFolder, int _count, boolean isItDirectory, long _imageIdForThumb, int _orientation) {
        folderName = nameOfFolder;
        isDirectory = isItDirectory;
        count = _count;
        context = _context;
        imageIdForThumb = _imageIdForThumb;
        orientation = _orientation;
    }

    String getFolderName() {
        return folderName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * Asks GalleryUtility for a bitmap on every call, using the stored context, image ID and
     * orientation; nothing is cached here.
     */
    public Bitmap getImage() {
        return GalleryUtility.getThumbnailBitmap(context, this.imageIdForThumb, orientation);
    }
}
