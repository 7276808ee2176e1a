/*
 * Keeps the state in one flag. The click listener set in the constructor flips it, redraws and
 * reports it, while setToggleOff clears it silently. Each draw reads the flag to colour the track
 * and place the knob.
 */
package com.jallato.landscape.coinphotoframes.pv1.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a knob; a click toggles it.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xFF4CAF50;
    private static final int OFF_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another click listener on this view would replace this one and stop the
        // toggling.
        setOnClickListener(v -> {
            on = !on;
            invalidate();
            if (listener != null) {
                listener.onToggle(on);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /**
     * Switches off without reporting it.
     */
    public void setToggleOff() {
        on = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float r = track.height() / 2;
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The track's radius is half its height, so its ends are semicircles, and the knob, at 0.8
        // of that radius, sits centred in one end. For example, a 100×40 track with no padding
        // puts a radius-16 knob at x 80 when on and at x 20 when off.
        canvas.drawCircle(on ? track.right - r : track.left + r, track.centerY(), r * 0.8f, paint);
    }
}
