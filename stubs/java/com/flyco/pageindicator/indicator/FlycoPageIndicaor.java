// Stand-in for the FlycoPageIndicator library (not served here): one dot per page, current one highlighted.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class FlycoPageIndicaor extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float r = 4 * getResources().getDisplayMetrics().density;
    private int count, current;

    public FlycoPageIndicaor(Context c) { super(c); }

    public FlycoPageIndicaor(Context c, AttributeSet a) { super(c, a); }

    public void setViewPager(ViewPager vp, int realCount) {
        count = realCount;
        current = realCount > 0 ? vp.getCurrentItem() % realCount : 0;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = count > 0 ? position % count : 0;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(resolveSize((int) (count * 4 * r) + getPaddingLeft() + getPaddingRight(), w),
                resolveSize((int) (2 * r) + getPaddingTop() + getPaddingBottom(), h));
    }

    @Override
    protected void onDraw(Canvas c) {
        float x = (getWidth() - (count - 1) * 4 * r) / 2, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += 4 * r) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x66FFFFFF);
            c.drawCircle(x, y, r, paint);
        }
    }
}
