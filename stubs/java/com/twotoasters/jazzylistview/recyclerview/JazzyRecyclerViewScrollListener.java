// Stand-in for the JazzyListView library (not served here): a scroll listener without item animations.
package com.twotoasters.jazzylistview.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class JazzyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public void setTransitionEffect(int effect) { }
}
