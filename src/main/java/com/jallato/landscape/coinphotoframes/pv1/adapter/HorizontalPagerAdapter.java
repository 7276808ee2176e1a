/*
 * Backs an outer ViewPager with one page per entry of the shared list Constant.slgn. Each page
 * inflates two_way_item and gives its VerticalInfiniteCycleViewPager a fresh VerticalPagerAdapter,
 * opening it at the outer page's index. Pages are added to the container when created and removed
 * in destroyItem.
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

public class HorizontalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HorizontalPagerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Any exception while reading the list, such as a null list, is logged and treated as zero
        // pages.
        try {
            return Constant.slgn.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mLayoutInflater.inflate(R.layout.two_way_item, container, false);
        VerticalInfiniteCycleViewPager vicvp = view.findViewById(R.id.vicvp);
        vicvp.setAdapter(new VerticalPagerAdapter(mContext));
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
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so changes to the shared
        // list are picked up.
        return PagerAdapter.POSITION_NONE;
    }
}
