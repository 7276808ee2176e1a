/*
 * Backs an outer ViewPager with one page per sub-category of the entry at pos in Constant.slgn.
 * Every page inflates two_way_item and gives its VerticalInfiniteCycleViewPager a new
 * VerticalPagerAdapter0 for the same pos, opening it at this page's index. Pages are added to the
 * container on creation, removed in destroyItem, and all rebuilt on each data change.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;

public class HorizontalPagerAdapter0 extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Index into Constant.slgn, fixed for the adapter's life and passed to every inner adapter.
     */
    private int pos;

    public HorizontalPagerAdapter0(Context context, int pos) {
        this.mContext = context;
        this.pos = pos;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        try {
            // A null list, no entry at pos, or null sub-categories each throw here; the exception
            // is logged and the pager shows no pages.
            return Constant.slgn.get(pos).getSubCats().size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.two_way_item, container, false);
        VerticalInfiniteCycleViewPager vicvp = view.findViewById(R.id.vicvp);
        vicvp.setAdapter(new VerticalPagerAdapter0(mContext, pos));
        // The inner pager opens on the item whose index equals this outer page's index.
        vicvp.setCurrentItem(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
