/*
 * Splits a fixed set of home buttons into ViewPager pages of cellCount buttons each. Each page is
 * a horizontal RecyclerView whose HomeButtonsRecyclerAdapter gets the page index and the same
 * icon, text and click-listener values, so it can map its rows back to global button indexes.
 * Pages are inflated on demand, attached to the container, and removed again in destroyItem.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.listener.RecyclerItemClickListener;
import com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener;

public class HomeAdapter extends PagerAdapter {
    private Context context;
    private RecyclerItemClickListener.OnItemClickListener homeButtonsClickListener;
    private int[] homeButtonIcons;
    private int[] homeButtonTxt;
    private int cellCount;

    public HomeAdapter(Context context, int[] homeButtonIcons, int[] homeButtonTxt, int cellCount,
                       RecyclerItemClickListener.OnItemClickListener homeButtonsClickListener) {
        this.context = context;
        this.homeButtonIcons = homeButtonIcons;
        this.homeButtonTxt = homeButtonTxt;
        this.cellCount = cellCount;
        this.homeButtonsClickListener = homeButtonsClickListener;
    }

    @Override
    public int getCount() {
        // Computes the ceiling of length / cellCount, so cellCount must be above zero. 9 icons
        // with 4 per page give 2.25, which rounds to 2 and is below 2.25, so 3 pages. 10 give 2.5,
        // which already rounds to 3. 8 give exactly 2.
        float count = (float) homeButtonIcons.length / cellCount;
        float f = (float) Math.round(count);
        int n = Math.round(count);
        if (count > f) {
            n++;
        }
        return n;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping stale ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_home_pager, container, false);
        final RecyclerView homeButtonsRecyclerView = view.findViewById(R.id.homeButtonsRecyclerView);

        // A failure while setting up the scroll effect is only logged; the page still gets its
        // layout manager and adapter.
        try {
            JazzyRecyclerViewScrollListener jazzyScrollListener = new JazzyRecyclerViewScrollListener();
            jazzyScrollListener.setTransitionEffect(1);
            homeButtonsRecyclerView.addOnScrollListener(jazzyScrollListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        homeButtonsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        homeButtonsRecyclerView.setAdapter(new HomeButtonsRecyclerAdapter(context, position, homeButtonIcons, homeButtonTxt,
                cellCount, homeButtonsClickListener));
        // PagerAdapter requires the page to be added here, and the returned view is the key that
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
