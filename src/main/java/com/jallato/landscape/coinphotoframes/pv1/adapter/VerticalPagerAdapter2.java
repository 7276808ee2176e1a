/*
 * Supplies a ViewPager with one card per sub-category of the category at index pos in
 * Constant.slgn. getCount sizes the pager, and instantiateItem builds each page from R.layout.item
 * with its title, image count, category name and an asynchronous image load. Tapping a card's ccc
 * view calls the private SloganSelectedListener, which starts DataStoreSubActivity with the
 * category and sub-category indexes. Page data is read live from the shared Constant.slgn on every
 * call, so index pos must exist there before the pager asks for pages.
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
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VerticalPagerAdapter2 extends PagerAdapter {


    /**
     * Built once from the constructor's context and reused each time a page is inflated.
     */
    private LayoutInflater mLayoutInflater;
    private Context cxt;
    /**
     * Selects the category in Constant.slgn whose sub-categories are paged; it is also passed on
     * as cat_type when a card is tapped.
     */
    int pos;


    /**
     * Package-private constructor; the context serves both for inflation and for launching the
     * store activity.
     */
    VerticalPagerAdapter2(Context context,int pos) {
        this.cxt = context;
        this.pos=pos;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false since the view is added to the container explicitly before
        // returning.
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        TextView txt_item=itemView.findViewById(R.id.txt_item);
        ImageView img_item=itemView.findViewById(R.id.img_item);
        CardView ccc=itemView.findViewById(R.id.ccc);
        TextView txt_size=itemView.findViewById(R.id.txt_size);
        TextView txt_type=itemView.findViewById(R.id.txt_type);

        // Placeholders handle loading, empty-URI and failure. Caching in memory and on disk spares
        // a refetch when the pager re-creates a page.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();


        // position has to stay below getCount(), which reads the same list; otherwise get throws.
        String img=Constant.slgn.get(pos).getSubCats().get(position).getLarge();
        // The image count becomes text, e.g. 5 images give "5", shown below as "(5)".
        String size=""+(Constant.slgn.get(pos).getSubCats().get(position).getImages().size());
        String typ=Constant.slgn.get(pos).getCat_name();
        String tit=(Constant.slgn.get(pos).getSubCats().get(position).getSubCatName());

        // With an empty path no load is requested and none of the option placeholders is shown;
        // otherwise the path is joined to the fixed server base.
        if(!img.equals("")) {
            ImageLoader.getInstance().displayImage("http://content-server.example/" + img, img_item, options, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            }, null);
        }

        txt_item.setText(tit);
        txt_size.setText("("+size+")");
        txt_type.setText(typ);

        // Each card's listener keeps the position it was built with.
        ccc.setOnClickListener(view -> sloganSelectedListener.onSloganStoreSelected(position));

        // The added View doubles as the page key returned below, so isViewFromObject can compare
        // by equality and destroyItem can cast it back.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Of the three callbacks, only onSloganStoreSelected does anything.
     */
    private SloganSelectedListener sloganSelectedListener=new SloganSelectedListener() {
        @Override
        public void onSloganSelected(String sloganName) {
        }

        @Override
        public void onSloganClosed() {

        }

        @Override
        public void onSloganStoreSelected(int pos) {
            // VerticalPagerAdapter2.this.pos is needed because the parameter pos shadows the
            // field: cat_type gets the category index and cat_pos the tapped sub-category index.
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type",VerticalPagerAdapter2.this.pos).putExtra("cat_pos",pos));
        }
    };


    @Override
    public int getCount() {
        // Zero sub-categories means zero pages, and no instantiateItem calls.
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

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for all pages makes notifyDataSetChanged rebuild every current page,
        // picking up edits to Constant.slgn.
        return POSITION_NONE;
    }
}
