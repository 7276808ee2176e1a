/*
 * Lists the top-level store categories held in Constant.slgn as cards, one per entry. Each card
 * previews the first subcategory with its image, image count, category name and subcategory name.
 * Images are loaded through the Universal Image Loader singleton from a fixed base address joined
 * with the subcategory's large path. A tap on cards 0 to 4 goes through selectStoreItem to one of
 * five listener fields. Each listener starts DataStoreSubActivity with its own cat_type and a
 * cat_pos of 0. Cards at other positions keep placeholder text and get no click action.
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
import com.jallato.landscape.coinphotoframes.pv1.listener.BaseListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.LangSloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.StickerSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.WallpaperSelectedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VerticalPagerAdapter extends PagerAdapter {
    /**
     * Context used both to inflate views and to start DataStoreSubActivity from the listeners.
     */
    private Context cxt;
    private LayoutInflater mLayoutInflater;

    /**
     * The constructor is package-private, so only classes in this adapter package can create it.
     */
    VerticalPagerAdapter(Context cxt) {
        this.cxt = cxt;
        mLayoutInflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        // One card per category entry. A null Constant.slgn would throw here, because no guard
        // exists.
        return Constant.slgn.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        TextView txt_item = (TextView) itemView.findViewById(R.id.txt_item);
        ImageView img_item = (ImageView) itemView.findViewById(R.id.img_item);
        CardView ccc = (CardView) itemView.findViewById(R.id.ccc);
        TextView txt_size = (TextView) itemView.findViewById(R.id.txt_size);
        TextView txt_type = (TextView) itemView.findViewById(R.id.txt_type);

        // Shows img_loading while fetching and no_image for an empty address or a failed load.
        // Results are cached in memory and on disk, honour EXIF orientation and decode as
        // ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // The single-space defaults stay in place when the category has no subcategories or the
        // position is above 4, so those cards show blank names and "( )".
        String large = " ";
        String imgCount = " ";
        String cateName = " ";
        String subCatName = " ";

        // Any exception during lookup or binding is printed. The view is still added afterwards,
        // so a failure leaves a partly filled card rather than a missing page.
        try {
            // All five branches read the same fields for their own position. Each reads only the
            // first subcategory, and only when that list is non-null and non-empty.
            if (position == 0) {
                if (Constant.slgn.get(position).getSubCats() != null && Constant.slgn.get(position).getSubCats().size() != 0) {

                    large = Constant.slgn.get(position).getSubCats().get(0).getLarge();
                    // The count is turned into text by concatenation. A subcategory with 12 images
                    // shows as "(12)" below.
                    imgCount = "" + Constant.slgn.get(position).getSubCats().get(0).getImages().size();
                    cateName = Constant.slgn.get(position).getCat_name();
                    subCatName = Constant.slgn.get(position).getSubCats().get(0).getSubCatName();
                }

            } else if (position == 1) {
                if (Constant.slgn.get(position).getSubCats() != null && Constant.slgn.get(position).getSubCats().size() != 0) {

                    large = Constant.slgn.get(position).getSubCats().get(0).getLarge();
                    imgCount = "" + Constant.slgn.get(position).getSubCats().get(0).getImages().size();
                    cateName = Constant.slgn.get(position).getCat_name();
                    subCatName = Constant.slgn.get(position).getSubCats().get(0).getSubCatName();
                }

            } else if (position == 2) {
                if (Constant.slgn.get(position).getSubCats() != null && Constant.slgn.get(position).getSubCats().size() != 0) {

                    large = Constant.slgn.get(position).getSubCats().get(0).getLarge();
                    imgCount = "" + Constant.slgn.get(position).getSubCats().get(0).getImages().size();
                    cateName = Constant.slgn.get(position).getCat_name();
                    subCatName = Constant.slgn.get(position).getSubCats().get(0).getSubCatName();
                }

            } else if (position == 3) {
                if (Constant.slgn.get(position).getSubCats() != null && Constant.slgn.get(position).getSubCats().size() != 0) {

                    large = Constant.slgn.get(position).getSubCats().get(0).getLarge();
                    imgCount = "" + Constant.slgn.get(position).getSubCats().get(0).getImages().size();
                    cateName = Constant.slgn.get(position).getCat_name();
                    subCatName = Constant.slgn.get(position).getSubCats().get(0).getSubCatName();
                }

            } else if (position == 4) {
                if (Constant.slgn.get(position).getSubCats() != null && Constant.slgn.get(position).getSubCats().size() != 0) {

                    large = Constant.slgn.get(position).getSubCats().get(0).getLarge();
                    imgCount = "" + Constant.slgn.get(position).getSubCats().get(0).getImages().size();
                    cateName = Constant.slgn.get(position).getCat_name();
                    subCatName = Constant.slgn.get(position).getSubCats().get(0).getSubCatName();
                }

            }
            // The default " " is not equal to "", so a card without data still calls displayImage
            // with the base address plus a space. The options then show no_image if that load
            // fails.
            if (!large.equals("")) {
                ImageLoader.getInstance().displayImage("http://assets.example/" + large, img_item, options, new SimpleImageLoadingListener() {
                }, null);
            }

            txt_item.setText(subCatName);
            txt_size.setText("(" + imgCount + ")");
            txt_type.setText(cateName);


            // Each position has its own listener type: 0 frames, 1 language slogans, 2 slogans, 3
            // stickers, 4 wallpapers. A tap on any other position does nothing.
            ccc.setOnClickListener(v -> {
                if (position == 0) {
                    selectStoreItem(frameSelectedListener);
                } else if (position == 1) {
                    selectStoreItem(langSloganSelectedListener);
                } else if (position == 2) {
                    selectStoreItem(sloganSelectedListener);
                } else if (position == 3) {
                    selectStoreItem(stickerSelectedListener);
                } else if (position == 4) {
                    selectStoreItem(wallpaperSelectedListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(itemView);
        return itemView;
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
     * Forwards unchanged; all selection goes through startAfterUnlockAction.
     */
    private void selectStoreItem(BaseListener baseListener) {
        startAfterUnlockAction(baseListener);
    }

    /**
     * Picks the store callback by checking the listener's runtime type in a fixed order, with the
     * first match winning. It always passes 0 as the store position. A null listener is ignored.
     */
    private void startAfterUnlockAction(BaseListener baseListener) {
        if (baseListener != null) {
            if (baseListener instanceof SloganSelectedListener) {
                ((SloganSelectedListener) baseListener).onSloganStoreSelected(0);
            } else if (baseListener instanceof StickerSelectedListener) {
                ((StickerSelectedListener) baseListener).onStickerStoreSelected(0);
            } else if (baseListener instanceof WallpaperSelectedListener) {
                ((WallpaperSelectedListener) baseListener).onWallpaperStoreSelected(0);
            } else if (baseListener instanceof FrameSelectedListener) {
                ((FrameSelectedListener) baseListener).onFrameStoreSelected(0);
            } else if (baseListener instanceof LangSloganSelectedListener) {
                ((LangSloganSelectedListener) baseListener).onLangSloganStoreSelected(0);
            }
        }
    }

    /**
     * Only the store callback has behaviour: it opens the store screen with cat_type 2. The select
     * and close callbacks are empty.
     */
    private SloganSelectedListener sloganSelectedListener = new SloganSelectedListener() {
        @Override
        public void onSloganSelected(String slogan) {
        }

        @Override
        public void onSloganClosed() {

        }

        @Override
        public void onSloganStoreSelected(int pos) {
            // The pos received from startAfterUnlockAction is always 0 here.
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", 2).putExtra("cat_pos", pos));
        }
    };

    /**
     * Sticker listener reached from card 3; only its store callback acts, with cat_type 3.
     */
    private StickerSelectedListener stickerSelectedListener = new StickerSelectedListener() {
        @Override
        public void onStickerSelected(String stickerName) {
        }

        @Override
        public void onStickerClosed() {

        }

        @Override
        public void onStickerStoreSelected(int pos) {
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", 3).putExtra("cat_pos", pos));
        }
    };

    /**
     * Wallpaper listener reached from card 4; its store callback opens the store with cat_type 4.
     */
    private WallpaperSelectedListener wallpaperSelectedListener = new WallpaperSelectedListener() {
        @Override
        public void onWallpaperSelected(String wallpaperPath) {
        }

        @Override
        public void onWallpaperClosed() {

        }

        @Override
        public void onWallpaperStoreSelected(int pos) {
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", 4).putExtra("cat_pos", pos));
        }
    };

    /**
     * Frame listener reached from card 0; its store callback uses cat_type 0.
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
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", 0).putExtra("cat_pos", pos));
        }
    };

    /**
     * Language-slogan listener reached from card 1; its store callback uses cat_type 1.
     */
    private LangSloganSelectedListener langSloganSelectedListener = new LangSloganSelectedListener() {
        @Override
        public void onLangSloganSelected(String langSloganName) {
        }

        @Override
        public void onLangSloganClosed() {

        }

        @Override
        public void onLangSloganStoreSelected(int pos) {
            cxt.startActivity(new Intent(cxt, DataStoreSubActivity.class).putExtra("cat_type", 1).putExtra("cat_pos", pos));
        }
    };

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE means every card is destroyed and rebuilt on notifyDataSetChanged, which
        // picks up changes in Constant.slgn.
        return PagerAdapter.POSITION_NONE;
    }

}
