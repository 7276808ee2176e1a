// Stand-in for the InfiniteCycleViewPager library (not served here): a plain horizontal ViewPager.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** ViewPager only claims mostly-horizontal drags, so vertical drags reach a nested vertical pager. */
public class HorizontalInfiniteCycleViewPager extends ViewPager {
    public HorizontalInfiniteCycleViewPager(Context c) { super(c); }

    public HorizontalInfiniteCycleViewPager(Context c, AttributeSet a) { super(c, a); }
}
