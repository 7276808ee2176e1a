package com.valvalio.allmodules.collagelib;

/**
 * Holds the path (a Uri string) of the photo last picked in the gallery.
 */
public class ImageLoader {
    public String selectedImagePath;
}
