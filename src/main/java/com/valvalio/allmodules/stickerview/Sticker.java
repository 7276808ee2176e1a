package com.valvalio.allmodules.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One item of a StickerView: a drawable placed by a matrix (move, scale, rotation and flip), with
 * the positions of the editor's colour and opacity bars.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean placed;
    private int color_bar_pos, opacity_seek2 = 255;

    public abstract Drawable getDrawable();

    public int getWidth() {
        return Math.max(1, getDrawable().getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, getDrawable().getIntrinsicHeight());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        drawContent(canvas);
        canvas.restore();
    }

    /** Drawn over the drawable, in the sticker's own coordinates. */
    protected void drawContent(Canvas canvas) {
    }

    /** The sticker's corners as seen (left-top, right-top, left-bottom, right-bottom, also when flipped) in view coordinates. */
    float[] corners() {
        float[] v = new float[9];
        matrix.getValues(v);
        float l = v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0 ? getWidth() : 0;
        float r = getWidth() - l;
        float[] p = {l, 0, r, 0, l, getHeight(), r, getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public int getColor_bar_pos() {
        return color_bar_pos;
    }

    public void setColor_bar_pos(int color_bar_pos) {
        this.color_bar_pos = color_bar_pos;
    }

    public int getOpacity_seek2() {
        return opacity_seek2;
    }

    public void setOpacity_seek2(int opacity_seek2) {
        this.opacity_seek2 = opacity_seek2;
    }
}
