// Stand-in for the JazzyListView library (not served here): a plain GridView; scroll effects are not animated.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JazzyGridView extends GridView {
    public JazzyGridView(Context c) { super(c); }

    public JazzyGridView(Context c, AttributeSet a) { super(c, a); }

    public JazzyGridView(Context c, AttributeSet a, int s) { super(c, a, s); }

    public void setTransitionEffect(int effect) { }
}
