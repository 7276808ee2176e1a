/*
 * Pages through the subcategories of one category in Constant.slgn, selected by pos, with one card
 * per subcategory. Each card shows that subcategory's image, image count and name, plus the
 * category name. Tapping a card starts DataStoreSubActivity with cat_type set to pos and cat_pos
 * set to the card's position. Lookups here have no exception handling, so a bad pos or missing
 * data throws out of instantiateItem or getCount.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.DataStoreSubActivity;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VerticalPagerAdapter0 extends PagerAdapter {
    private Context cxt;
    private LayoutInflater mLayoutInflater;
    /**
     * Category index, shared by getCount, every card lookup and the cat_type extra sent on tap.
     */
    int pos;

    VerticalPagerAdapter0(Context cxt, int pos) {
        this.cxt = cxt;
        this.pos = pos;
        mLayoutInflater = LayoutInflater.from(cxt);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        TextView txt_item = (TextView) itemView.findViewById(R.id.txt_item);
        ImageView img_item = (ImageView) itemView.findViewById(R.id.img_item);
        CardView ccc = (CardView) itemView.findViewById(R.id.ccc);
        TextView txt_size = (TextView) itemView.findViewById(R.id.txt_size);
        TextView txt_type = (TextView) itemView.findViewById(R.id.txt_type);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Reads the subcategory at this page directly. position must be below the subcategory
        // count, and getLarge must not return null because equals is called on it below.
        String large = Constant.slgn.get(pos).getSubCats().get(position).getLarge();
        String imgCount = "" + Constant.slgn.get(pos).getSubCats().get(position).getImages().size();
        String cateName = Constant.slgn.get(pos).getCat_name();
        String subCatName = Constant.slgn.get(pos).getSubCats().get(position).getSubCatName();

        // A non-empty path is appended to the fixed base address; the options show no_image if the
        // load fails.
        if (!large.equals("")) {
            ImageLoader.getInstance().displayImage("http://assets.example/" + large, img_item, options, new SimpleImageLoadingListener() {
            }, null);
        }

        txt_item.setText(subCatName);
        // The image total is shown in parentheses, for example "(7)".
        txt_size.setText("(" + imgCount + ")");
        txt_type.setText(cateName);

        // Each card passes its own position, so the store opens on the tapped subcategory.
        ccc.setOnClickListener(v -> {
            frameSelectedListener.onFrameStoreSelected(position);
        });


        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        // Throws rather than returning 0 when pos is out of range or the subcategory list is null.
        return Constant.slgn.get(pos).getSubCats().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    /**
     * Only onFrameStoreSelected does anything; the select and close callbacks are empty.
     */
    private FrameSelectedListener frameSelectedListener = new FrameSelectedListener() {
        @Override
        public void onFrameSelected(String frameName) {
        }

        @Override
        public void onFrameClosed() {

        }

        @Override
        public void onFrameStoreSelected(int pos) {
            // The outer-class qualifier is needed because the parameter pos hides the field. For
            // an adapter built with pos 3, tapping card 5 sends cat_type 3 and cat_pos 5.
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", VerticalPagerAdapter0.this.pos).putExtra("cat_pos", pos));
        }
    };

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE rebuilds all cards whenever the adapter is notified of a change.
        return PagerAdapter.POSITION_NONE;
    }

}
