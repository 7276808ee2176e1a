/*
 * Shows a horizontal pager whose pages each wrap a vertical infinite-cycle pager driven by a
 * VerticalPagerAdapter4 for one category index. The number of pages equals the size of that
 * category's subcategory list in Constant.slgn. Each nested pager starts at the item with the
 * page's own position.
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

public class HorizontalPagerAdapter4 extends PagerAdapter {
    /**
     * Category index into Constant.slgn, given once in the constructor and passed unchanged to
     * each nested vertical adapter.
     */
    private int pos;


    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public HorizontalPagerAdapter4(Context context, int pos) {
        mContext = context;
        this.pos = pos;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Any exception from the lookup is printed and yields a count of 0, leaving the pager
        // empty. Examples are pos past the end or missing subcategories.
        try {
            return Constant.slgn.get(pos).getSubCats().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.two_way_item, container, false);

        VerticalInfiniteCycleViewPager vicvp = (VerticalInfiniteCycleViewPager) itemView.findViewById(R.id.vicvp);

        // Each page builds its own vertical adapter for the same category. The next line aligns
        // the vertical pager with the page, so page 4 starts on item 4.
        vicvp.setAdapter(new VerticalPagerAdapter4(mContext, pos));
        vicvp.setCurrentItem(position);
        container.addView(itemView);


        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the view that instantiateItem returned.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces all pages to be recreated whenever the data set is
        // reported as changed.
        return PagerAdapter.POSITION_NONE;
    }

}
