/*
 * A sticker drawn from a fixed drawable, whose intrinsic size becomes the sticker's size through
 * Sticker.
 */
package com.valvalio.allmodules.stickerview;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
