/*
 * Feeds a grid one cell per image name in a chosen subcategory and loads each image into a
 * recycled cell with Picasso, from a fixed URL prefix. The name list is looked up once, at
 * construction, from entry 4 of Constant.slgn and the subcategory catPos.
 */
package com.valvalio.allmodules.wallpaper.pageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineWallpaperAdapter extends BaseAdapter {

    private Context mContext;
    private final ArrayList<String> onlineImages;

    public OnlineWallpaperAdapter(Context c, int catPos) {
        mContext = c;
        onlineImages = (ArrayList<String>) Constant.slgn.get(4).getSubCats().get(catPos).getImages();


    }


    @Override
    public int getCount() {
        return onlineImages.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the image name, and every item id is 0.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder item_on;


        // A new cell is inflated and its image view is cached in a ViewHolder tag. A recycled cell
        // reuses that cached view and skips the lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_imageonline,
                    null);

            item_on = new ViewHolder();

            item_on.imageView = convertView.findViewById(com.google.android.material.R.id.image);

            item_on.imageView.setMaxHeight(80);

            item_on.imageView.setMaxWidth(80);

            convertView.setTag(item_on);
        } else {
            item_on = (ViewHolder) convertView.getTag();
        }


        // Example: a name "a.jpg" loads from the prefix plus "a.jpg". fit and centerCrop scale it
        // to fill the cell, and the placeholder shows until the image arrives.
        Picasso.with(mContext)
                .load("http://images.example/" + onlineImages.get(position))
                .fit().centerCrop()
                .placeholder(R.drawable.place_holder)
                .into(item_on.imageView);


        return convertView;
    }


}
