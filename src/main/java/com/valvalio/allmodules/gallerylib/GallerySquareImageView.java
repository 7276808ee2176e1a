/*
 * An ImageView that always measures itself square, taking its height from the width produced by
 * the normal measure pass.
 */
package com.valvalio.allmodules.gallerylib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GallerySquareImageView extends ImageView {

    public GallerySquareImageView(Context context) {
        super(context);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth holds this pass's width; for
        // example, a measured width of 300 gives 300 by 300, whatever height the spec allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
