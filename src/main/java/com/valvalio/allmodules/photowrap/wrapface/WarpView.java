/*
 * Bends a bitmap by moving the vertices of a 31-by-31 mesh that onDraw passes to
 * Canvas.drawBitmapMesh. setWarpBitmap builds the resting grid in orig and copies it into verts
 * through restore. Each touch then shifts the vertices of verts within the brush, in the way the
 * current mode sets. orig is never written after setup, which lets erase and restore return to it.
 */
package com.valvalio.allmodules.photowrap.wrapface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Mesh warp of a bitmap. A touch bends the mesh within a brush around the finger: pull (0) draws
 * it in, push (1) pushes it out, move (2) drags it along, erase (3) brings it back; restore resets it.
 */
public class WarpView extends View {

    private static final int MESH = 30;
    /**
     * Both arrays hold (MESH+1)² vertices as x,y pairs, row by row: 31 × 31 × 2 = 1922 floats.
     */
    private final float[] verts = new float[(MESH + 1) * (MESH + 1) * 2], orig = new float[verts.length];
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int mode = 2;
    private float lastX, lastY;

    public WarpView(Context context) {
        super(context);
    }

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWarpBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The view's size is used once it is laid out, otherwise the bitmap's; nothing here
        // rebuilds the grid on a later layout.
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        int i = 0;
        for (int y = 0; y <= MESH; y++) {
            for (int x = 0; x <= MESH; x++) {
                // Example: a width of 600 spaces the columns 20 px apart, at x = 0, 20, …, 600.
                orig[i++] = w * x / MESH;
                orig[i++] = h * y / MESH;
            }
        }
        restore();
    }

    public void restore() {
        System.arraycopy(orig, 0, verts, 0, verts.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmapMesh(bitmap, MESH, MESH, verts, 0, null, 0, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The brush radius is a sixth of the width and at least 10: a width of 600 gives 100.
        float radius = Math.max(getWidth(), 60) / 6f;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // Lets only moves through, plus the press itself in every mode but move, so pull, push and
        // erase already act at touch-down while move waits for the finger to travel.
        if (event.getAction() != MotionEvent.ACTION_MOVE && (event.getAction() != MotionEvent.ACTION_DOWN || mode == 2))
            return true;
        for (int i = 0; i < verts.length; i += 2) {
            // Move centres the brush on the previous finger point, so the vertices that were under
            // the finger follow it.
            float cx = mode == 2 ? lastX : x;
            float cy = mode == 2 ? lastY : y;
            double d = Math.hypot(verts[i] - cx, verts[i + 1] - cy);
            if (d >= radius) continue;
            // Quadratic falloff: d = 0 gives 1, d = 50 with radius 100 gives 0.25, and the edge
            // gives 0.
            float f = (float) ((1 - d / radius) * (1 - d / radius));
            if (mode == 2) {
                verts[i] += (x - lastX) * f;
                verts[i + 1] += (y - lastY) * f;
            } else if (mode == 3) {
                verts[i] += (orig[i] - verts[i]) * f;
                verts[i + 1] += (orig[i + 1] - verts[i + 1]) * f;
            } else {
                // Any mode other than 0 pushes. Example: f = 0.25 gives k = 0.05, so in pull a
                // vertex 50 px away moves 2.5 px toward the finger.
                float k = (mode == 0 ? 0.2f : -0.2f) * f;
                verts[i] += (x - verts[i]) * k;
                verts[i + 1] += (y - verts[i + 1]) * k;
            }
        }
        // These are updated after the loop because move mode reads lastX/lastY for every vertex.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
