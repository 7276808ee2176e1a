// Stand-in for the Android-Image-Cropper library (not served here): only the Guidelines option.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() { }

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
