// Stand-in for the DiscreteSlider library (not served here): a track with 10 ticks and a thumb that snaps to them.
package com.etiennelawlor.discreteslider.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Tick i sits at 32dp + radius + i * spacing, matching the app's label layout. Starts at tick 4. */
public class DiscreteSlider extends View {
    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final int count = 10;
    private int position = 4;
    private OnDiscreteSliderChangeListener listener;

    public DiscreteSlider(Context c) { super(c); }

    /**
     * The AttributeSet only reaches View, so the tick count, radius and start position stay fixed,
     * whereas the library reads these from the slider's XML attributes.
     */
    public DiscreteSlider(Context c, AttributeSet a) { super(c, a); }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener l) { listener = l; }

    public int getTickMarkCount() { return count; }

    public float getTickMarkRadius() { return 4 * dp; }

    private float tickX(int i) {
        float r = getTickMarkRadius(), pad = 32 * dp;
        return pad + r + i * (getWidth() - 2 * pad - 2 * r) / (count - 1);
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize((int) (32 * dp), h));
    }

    @Override
    protected void onDraw(Canvas c) {
        float y = getHeight() / 2f;
        paint.setColor(0xFFBBBBBB);
        paint.setStrokeWidth(2 * dp);
        c.drawLine(tickX(0), y, tickX(count - 1), y, paint);
        for (int i = 0; i < count; i++) c.drawCircle(tickX(i), y, getTickMarkRadius(), paint);
        paint.setColor(0xFFFFFFFF);
        c.drawCircle(tickX(position), y, 10 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        int best = 0;
        for (int i = 1; i < count; i++)
            if (Math.abs(e.getX() - tickX(i)) < Math.abs(e.getX() - tickX(best))) best = i;
        if (best != position) {
            position = best;
            invalidate();
            if (listener != null) listener.onPositionChanged(best);
        }
        return true;
    }
}
