// Stand-in for the InfiniteCycleViewPager library (not served here): a ViewPager that pages vertically.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.viewpager.widget.ViewPager;

/** Pages are moved from the horizontal strip into a vertical one and touch x/y are swapped. */
public class VerticalInfiniteCycleViewPager extends ViewPager {
    public VerticalInfiniteCycleViewPager(Context c) { this(c, null); }

    public VerticalInfiniteCycleViewPager(Context c, AttributeSet a) {
        super(c, a);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, (page, pos) -> {
            page.setTranslationX(-pos * page.getWidth());
            page.setTranslationY(pos * page.getHeight());
        });
    }

    private MotionEvent swap(MotionEvent e) {
        float w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) e.setLocation(e.getY() / h * w, e.getX() / w * h);
        return e;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean r = super.onInterceptTouchEvent(swap(e));
        swap(e);
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean r = super.onTouchEvent(swap(e));
        swap(e);
        return r;
    }

    // The pager scrolls sideways internally; report that as vertical so a horizontal parent still pages.
    @Override
    public boolean canScrollHorizontally(int direction) { return false; }

    @Override
    public boolean canScrollVertically(int direction) { return super.canScrollHorizontally(direction); }
}
