/*
 * Maps a position from 0 to 100 both to the thumb's x and to a colour blended between nine fixed
 * stops, so the thumb's fill matches the gradient under it. Sizes come from the view height at
 * layout. Touches go through the same clamping setter that callers use, then notify the listener.
 */
package com.jallato.landscape.coinphotoframes.pv1.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.jallato.landscape.coinphotoframes.pv1.utils.Logger;

/**
 * A horizontal colour gradient bar with a thumb. Positions run from 0 to MAX_POSITION along the
 * bar; a touch moves the thumb and reports the position and the colour under it.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    /**
     * These nine stops are spread evenly along the gradient, one every 100/8 = 12.5 positions,
     * which matches the interpolation in getColor.
     */
    private static final int[] COLORS = {
            0xFF000000, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float thumbRadius;
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb without reporting a change.
     */
    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public float getColorBarValue() {
        return position;
    }

    private int getColor() {
        // f is the position in stop units; for example, position 30 gives 2.4, so the colour is
        // 40% of the way from stop 2 to stop 3. Capping i at 7 keeps i + 1 in range at position
        // 100, where f is 8 and the result is exactly the last stop.
        float f = position / (float) MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        return ColorUtils.blendARGB(COLORS[i], COLORS[i + 1], f - i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.spec(MeasureSpec.getMode(heightMeasureSpec));
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        // Only an exact height spec is honoured; at-most and unspecified specs both get 32 dp.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        thumbRadius = h / 3f;
        float barHalf = h / 8f;
        // The bar is a quarter of the height, centred vertically, and inset by padding plus the
        // thumb radius so a thumb at either end stays inside the view. At height 96 the radius is
        // 32 and the bar spans y 36 to 60.
        bar.set(getPaddingLeft() + thumbRadius, h / 2f - barHalf, w - getPaddingRight() - thumbRadius, h / 2f + barHalf);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float x = bar.left + bar.width() * position / MAX_POSITION;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over a horizontal drag once it has started on
            // the bar.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (bar.width() > 0 && event.getAction() != MotionEvent.ACTION_CANCEL) {
            // Touches beyond either end clamp to 0 or 100. For example, with bar.left 32 and width
            // 200, x 132 gives position 50. The width check skips touches that arrive before
            // layout has sized the bar.
            setColorBarPosition(Math.round((event.getX() - bar.left) / bar.width() * MAX_POSITION));
            Logger.i("position " + position);
            if (listener != null) {
                listener.onColorChangeListener(position, 255, getColor());
            }
        }
        return true;
    }
}
