/*
 * Fills a RecyclerView with the entries of the back-details list in Constant.homeAdsData. Each
 * entry becomes either a local tile, showing an icon and name that open the entry's app link, or
 * an ad slot. getItemViewType reads each entry's view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either fills the tile or passes the slot's container to
 * confirmAdAction. That method rotates slots between a native ad, a banner and a bare visible
 * container. Count, type and binding all read the same static list, so they agree only while that
 * list is unchanged.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CloseAdsAdapter extends RecyclerView.Adapter {

    /**
     * Built once and reused for every icon load: shows a loading drawable, falls back to no_image
     * for an empty URI or a failed load, and caches in memory and on disk.
     */
    private final DisplayImageOptions options;
    private final Activity localActivity;

    public CloseAdsAdapter(Activity localActivity) {
        this.localActivity = localActivity;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view type 2 gets the ad layout; any other value, including the fallback 1 from
        // getItemViewType, gets the local tile layout.
        if (viewType == 2) {
            return new NativeViewHolder(LayoutInflater.from(localActivity).inflate(
                    R.layout.layout_item_close_ads_native, viewGroup, false));
        } else {
            return new LocalViewHolder(LayoutInflater.from(localActivity).inflate(
                    R.layout.layout_item_close_ads, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Indexes the same static list that getItemCount sizes; the fallback 1 below selects the
        // local tile.
        if (Constant.homeAdsData != null && Constant.homeAdsData.getAdvBackDetails() != null) {
            HomeAdsData.AdsSubData adsSubData = Constant.homeAdsData.getAdvBackDetails().get(position);
            return adsSubData.getViewType();
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (Constant.homeAdsData != null && Constant.homeAdsData.getAdvBackDetails() != null) {
            HomeAdsData.AdsSubData adsSubData = Constant.homeAdsData.getAdvBackDetails().get(position);
            // Type 2 is bound as an ad slot, as onCreateViewHolder built a NativeViewHolder only
            // for it; every other type is bound as a local tile.
            if (adsSubData.getViewType() == 2) {
                confirmAdAction(((NativeViewHolder) holder).nativeView);
            } else {
                // The click passes the entry's app link to RequestUtils.selectRateUs, using the
                // entry captured when this row was bound.
                holder.itemView.setOnClickListener(view -> RequestUtils.selectRateUs(localActivity, adsSubData.getAppLink()));
                // An OutOfMemoryError while starting the icon load is swallowed and other
                // exceptions are only logged, so the app name below is still set.
                try {
                    // The entry's icon path is appended to a fixed base URL.
                    String url = "http://images.example/" + Constant.homeAdsData.getAdvBackDetails().
                            get(holder.getAdapterPosition()).getAppIcon();
                    ImageLoader.getInstance().displayImage(url, ((LocalViewHolder) holder).imageAppIcon, options,
                            new SimpleImageLoadingListener() {}, null);
                } catch (OutOfMemoryError ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((LocalViewHolder) holder).txtAppName.setText(Constant.homeAdsData.getAdvBackDetails().
                        get(holder.getAdapterPosition()).getAppName());
            }
        }
    }

    /**
     * Picks the ad by the static counter AdsManager.bannerExitCount: at 0 a native ad is
     * requested, at 1 a banner, at 2 the container is only made visible. The counter then advances
     * and wraps, going 0, 1, 2, back to 0. Because it lives on AdsManager, every ad slot and every
     * adapter instance shares one cycle.
     */
    private void confirmAdAction(RelativeLayout nativeView) {
        if (AdsManager.bannerExitCount == 0) {
            showFbNativeStAd(nativeView, true);
        } else if (AdsManager.bannerExitCount == 1) {
            loadFbStBannerAd(nativeView, true);
        } else {
            showFbNativeStAd(nativeView, false);
        }

        AdsManager.bannerExitCount++;
        if (AdsManager.bannerExitCount > 2) {
            AdsManager.bannerExitCount = 0;
        }
    }


    /**
     * Does nothing when the container already has children, so a recycled slot keeps its ad. With
     * isFbAd true it asks AdsManager.setFbNative to fill the container; with false it only makes
     * the container visible. Any exception hides the container instead.
     */
    private void showFbNativeStAd(RelativeLayout adView, boolean isFbAd) {
        try {
            if (adView.getChildCount() == 0) {
                if (isFbAd) {
                    AdsManager.setFbNative(localActivity, adView, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A failed native load falls back to the false path, which shows the
                            // container only if it is still empty.
                            showFbNativeStAd(adView, false);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the view returned by AdsManager.setFbBanner to the container when it is empty, so a
     * recycled holder that already holds an ad keeps it. When isFbBannerAd is false nothing happens.
     */
    private void loadFbStBannerAd(RelativeLayout adView, boolean isFbBannerAd) {

        if (isFbBannerAd && adView.getChildCount() == 0) {
            try {
                adView.addView(AdsManager.setFbBanner(localActivity, new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Re-entering with false does nothing, so a failed banner adds no child to
                        // the container.
                        loadFbStBannerAd(adView, false);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } catch (Exception e) {
                // If creating or adding the banner throws, the slot is hidden instead.
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while the shared data or its list is null, so no bind reads a missing list.
        if (Constant.homeAdsData != null && Constant.homeAdsData.getAdvBackDetails() != null) {
            return Constant.homeAdsData.getAdvBackDetails().size();
        }
        return 0;
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageAppIcon;
        private final TextView txtAppName;

        LocalViewHolder(View itemView) {
            super(itemView);
            imageAppIcon = itemView.findViewById(R.id.imageAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }

    /**
     * Holds only the container that confirmAdAction fills.
     */
    static class NativeViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout nativeView;

        NativeViewHolder(View itemView) {
            super(itemView);
            nativeView = itemView.findViewById(R.id.nativeView);
        }
    }
}
