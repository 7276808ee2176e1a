/*
 * Each event reduces up to two pointers still down, mapped into the parent's frame, to a midpoint,
 * a distance and an angle, and a move applies the change since the last event. Values are stored
 * after every event, so adding or lifting a finger resets the reference rather than causing a
 * jump.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.view.MotionEvent;
import android.view.View;

import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;

/**
 * Drags (one finger), pinch-scales and rotates (two fingers) the touched view through its
 * translation, scale and rotation. A touch down first closes the editor's colour row, opacity bar
 * and sticker selection when notifyActivity is set.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final boolean rotate, translate, scale, notifyActivity;
    private final ImageEffectActivity activity;
    private float lastX, lastY, lastDist, lastAngle;

    public MultiTouchListener(boolean rotate, boolean translate, boolean scale, ImageEffectActivity activity, boolean notifyActivity) {
        this.rotate = rotate;
        this.translate = translate;
        this.scale = scale;
        this.activity = activity;
        this.notifyActivity = notifyActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped here.
        int up = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        // The pointers that stay down, in the parent's coordinates.
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < e.getPointerCount() && n < 4; i++) {
            if (i == up) continue;
            p[n++] = e.getX(i);
            p[n++] = e.getY(i);
        }
        if (n == 2) {
            // One finger is doubled, so its point becomes the midpoint and the distance is 0,
            // which skips scaling and rotation.
            p[2] = p[0];
            p[3] = p[1];
        }
        v.getMatrix().mapPoints(p);
        // getMatrix covers the view's translation, scale and rotation but not its left and top, so
        // those are added here. Raw local coordinates would shift as the view moves.
        float x = (p[0] + p[2]) / 2 + v.getLeft();
        float y = (p[1] + p[3]) / 2 + v.getTop();
        float dist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        if (action == MotionEvent.ACTION_DOWN && notifyActivity) activity.removeGalleryView();
        if (action == MotionEvent.ACTION_MOVE) {
            if (translate) {
                v.setTranslationX(v.getTranslationX() + x - lastX);
                v.setTranslationY(v.getTranslationY() + y - lastY);
            }
            if (scale && lastDist > 0 && dist > 0) {
                // For example, scale 1 with the fingers spreading from 200 to 300 pixels gives
                // 1.5. The result stays within 0.2 to 8 and is used for both axes.
                float s = Math.max(0.2f, Math.min(8f, v.getScaleX() * dist / lastDist));
                v.setScaleX(s);
                v.setScaleY(s);
            }
            if (rotate && lastDist > 0 && dist > 0) v.setRotation(v.getRotation() + angle - lastAngle);
        }
        lastX = x;
        lastY = y;
        lastDist = dist;
        lastAngle = angle;
        return true;
    }
}
