/*
 * Lists the sub-categories of the fifth main category in Constant.slgn as a two-column grid, each
 * with its banner, image count and names. A tile whose sub-category name is stored as true in the
 * app preferences opens WallpaperActivity at once with its position. Any other tile opens a
 * full-screen promo dialog; tapping it shows an interstitial through AdsManager, whose dismissal
 * stores the unlock, refreshes the grid and opens WallpaperActivity. showPromoDialog must run
 * before the click and unlock handlers, because it sets the dialog, its progress bar and the
 * position and name they read. Banner ads are attached in onStart and removed in onStop.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.listener.WallpaperSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.utils.AlertDialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.utils.DialogHelper;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WallpaperCategoryActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private WallpaperCategoryActivity localActivity;

    private RecyclerView storeRecyclerView;

    /**
     * Created only when store data is present; unlockItem refreshes it after an unlock.
     */
    private ViewAlbumRecyclerAdapter viewAlbumRecyclerAdapter;

    private RelativeLayout adView;

    /**
     * Holds one boolean per unlocked sub-category, keyed by its name, so two sub-categories with
     * the same name share their unlock state.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Large placeholders used for the promo dialog banner; the adapter declares its own options
     * field, which hides this one inside the adapter.
     */
    public DisplayImageOptions options;

    private RelativeLayout parentView;

    private Dialog dialogPromoAd;
    private ProgressBar dialogProgressBar;

    /**
     * Position and name of the sub-category whose promo dialog was opened last; showPromoDialog
     * writes both together, and the unlock path reads them when it completes.
     */
    private int unlockCatPos;
    private String unlockCatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_category);

        localActivity = this;

        sharedPreferences = getSharedPreferences(Constant.APP_PREF, Context.MODE_PRIVATE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_full)
                .showImageForEmptyUri(R.drawable.no_image_full)
                .showImageOnFail(R.drawable.no_image_full)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Asks for storage write access with request code 1, then goes on building the grid
        // without waiting for the answer.
        ActivityCompat.requestPermissions(WallpaperCategoryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.VISIBLE);

        parentView = (RelativeLayout) findViewById(R.id.parentView);

        storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerView);
        storeRecyclerView.setLayoutManager(new GridLayoutManager(localActivity, 2, GridLayoutManager.VERTICAL, false));

        // Expects Constant.slgn, when loaded, to hold at least five main categories; otherwise
        // this throws.
        verifyWallpaperData();
    }

    // Banner ads
    @Override
    public void onStart() {
        super.onStart();

        // Looked up on every start; onStop empties it, so banners from an earlier start are not
        // left stacked.
        adView = (RelativeLayout) findViewById(R.id.adView);
        try{
            if(ConnectivityChangeReceiver.isConnected()){
                // Offline, no banner is requested; errors from the connectivity check or the ad
                // setup are dropped silently.
                loadBannerAd(true, false);
            }
        }catch (Exception e){}
    }

    /**
     * The two flags pick the banner source: (true, false) for AdMob, (false, true) for Facebook,
     * and (false, false) for AdsManager.setStartAppBanner. Each failure listener calls back here
     * with the next pair, so a failed AdMob load adds a Facebook banner and a Facebook error adds
     * the last one.
     */
    private void loadBannerAd(final boolean isAdmob, final boolean isFb){
        // load admob banner, falling back to facebook and then startapp

        try{
            if(isAdmob){
                adView.addView(AdsManager.setAdmobBanner(localActivity, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, true);
                    }
                }));
            }else if(isFb){
                adView.addView(AdsManager.setFbBanner(localActivity, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, false);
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
            }else{
                adView.addView(AdsManager.setStartAppBanner(localActivity));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try{
            // Pairs with onStart, which adds a new banner on each start.
            adView.removeAllViews();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        // The promo dialog cannot be cancelled; it is dismissed here so that its window does not
        // outlive the activity.
        if (dialogPromoAd != null && dialogPromoAd.isShowing()) {
            dialogPromoAd.dismiss();
        }
        super.onDestroy();
    }

    private void verifyWallpaperData() {
        // No store data (the splash went on without it) or an empty sub-category list shows a
        // no-data dialog instead of the grid.
        if (Constant.slgn != null && Constant.slgn.get(4).getSubCats().size() != 0) {

            viewAlbumRecyclerAdapter = new ViewAlbumRecyclerAdapter();
            storeRecyclerView.setAdapter(viewAlbumRecyclerAdapter);

            progressBar.setVisibility(View.GONE);
        } else {
            try {
                progressBar.setVisibility(View.GONE);

                // All three dialog buttons do nothing here; the grid simply stays empty.
                DialogHelper.showNoDataDialog(localActivity, "Wallpapers ", new AlertDialogHelper.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(int from) {

                    }

                    @Override
                    public void onNegativeClick(int from) {

                    }

                    @Override
                    public void onNeutralClick(int from) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the store-selected callback acts: it opens WallpaperActivity with the grid position,
     * which that activity uses as its sub-category index.
     */
    private WallpaperSelectedListener wallpaperSelectedListener = new WallpaperSelectedListener() {
        @Override
        public void onWallpaperSelected(String wallpaperPath) {

        }

        @Override
        public void onWallpaperClosed() {

        }

        @Override
        public void onWallpaperStoreSelected(int position) {
            startActivity(new Intent(localActivity, WallpaperActivity.class).putExtra("wallpaperCat", position));
        }
    };

    @Override
    public void onClick(View view) {
        // The four views set up in showPromoDialog all start the unlock for unlockCatName; the
        // close icon only dismisses the dialog and leaves the item locked.
        switch (view.getId()) {
            case R.id.llAdDialog:
            case R.id.imgCatBanner:
            case R.id.txtCatName:
            case R.id.btnFree:
                confirmLockClickAction(unlockCatName);
                break;
            case R.id.imgAdClose:
                if (dialogPromoAd != null && dialogPromoAd.isShowing()) {
                    dialogPromoAd.dismiss();
                }
                break;
        }
    }

    /*
         * Adapter Class for store recyclerview
         * */
    private class ViewAlbumRecyclerAdapter extends RecyclerView.Adapter<ViewAlbumRecyclerAdapter.ViewHolder> {

        private final LayoutInflater inflater;

        /**
         * Smaller placeholders than the activity's options, used for the grid tiles.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        ViewAlbumRecyclerAdapter() {
            inflater = LayoutInflater.from(localActivity);
        }

        @Override
        public ViewAlbumRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_data_store_recyclerview, parent, false);
            return new ViewAlbumRecyclerAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {


            // Each bind reads Constant.slgn directly. The count shown is the number of images in
            // the sub-category, so 24 images shows "24".
            String catBanner = Constant.slgn.get(4).getSubCats().get(position).getLarge();
            String catArticles = "" + Constant.slgn.get(4).getSubCats().get(position).getImages().size() + "";
            String catType = Constant.slgn.get(4).getCat_name();
            String catName = Constant.slgn.get(4).getSubCats().get(position).getSubCatName();
            if (!catBanner.equals("")) {
                ImageLoader.getInstance().displayImage("http://assets.example/" + catBanner, holder.imgAppBanner, options, new SimpleImageLoadingListener() {});
            }

            holder.catSize.setText(catArticles);
            holder.catType.setText(catType);
            holder.catName.setText(catName);

            // The lock state is captured at bind time; unlockItem calls notifyDataSetChanged, so
            // the listeners below are rebound with the new value.
            final boolean isUnlocked = sharedPreferences.getBoolean(catName, false);

            if (isUnlocked) {
                // if unlocked then display Use as button instead of FREE
                holder.txtUse.setText(getResources().getString(R.string.txt_use));
            } else {
                holder.txtUse.setText(getResources().getString(R.string.promo_free));
            }

            // The position is read at click time rather than captured at bind time, so it follows
            // the item if rows move.
            holder.txtUse.setOnClickListener(view -> {
                // select item to perform action
                selectStoreItem(holder.getAdapterPosition(), isUnlocked);
            });

            holder.itemView.setOnClickListener(view -> {
                // select item to perform action
                selectStoreItem(holder.getAdapterPosition(), isUnlocked);
            });
        }

        @Override
        public int getItemCount() {
            // Throws if Constant.slgn is null, so the adapter is attached only after
            // verifyWallpaperData has checked it.
            return Constant.slgn.get(4).getSubCats().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imgAppBanner;

            private final TextView catName;
            private final TextView catType;
            private final TextView catSize;
            private final TextView txtUse;

            ViewHolder(View view) {
                super(view);

                imgAppBanner = (ImageView) view.findViewById(R.id.imgCatBanner);
                catName = (TextView) view.findViewById(R.id.catName);
                catType = (TextView) view.findViewById(R.id.catType);
                catSize = (TextView) view.findViewById(R.id.catSize);
                txtUse = (TextView) view.findViewById(R.id.btnUse);
            }
        }
    }

    /**
     * Unlocked items open directly; locked ones go through the promo dialog, which stores the
     * position for the later unlock.
     */
    private void selectStoreItem(final int position, boolean isUnlocked) {
        if (isUnlocked) {
            // item already unlocked.
            startAfterUnlockAction(position);
        } else {
            showPromoDialog(position);
        }
    }

    /*
     * show interstitial ad and unlock item once it is dismissed
     * */
    private void confirmLockClickAction(final String catName) {
        // Offline, the dialog is closed with a no-internet message and nothing is unlocked.
        if(ConnectivityChangeReceiver.isConnected()){
            AdsManager.GoToNextActivity(localActivity, new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                // The unlock happens only when the interstitial is dismissed, not when it is
                // displayed or clicked.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    dialogProgressBar.setVisibility(View.GONE);
                    unlockItem(catName);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // An ad error closes the dialog without unlocking, so the item stays locked
                    // and can be tried again from the grid.
                    dialogProgressBar.setVisibility(View.GONE);
                    dialogPromoAd.dismiss();
                    Snackbar.make(parentView, localActivity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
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
        }else{
            dialogProgressBar.setVisibility(View.GONE);
            dialogPromoAd.dismiss();
            Snackbar.make(parentView, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /*
     * unlock item
     * */
    private void unlockItem(String catName) {
        // apply updates the in-memory preferences at once and writes to disk later, so the rebind
        // below already sees the item as unlocked.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(catName, true);
        editor.apply();

        dialogPromoAd.dismiss();

        viewAlbumRecyclerAdapter.notifyDataSetChanged();

        // Navigation uses unlockCatPos, while the key uses the name passed in; both come from the
        // same showPromoDialog call.
        startAfterUnlockAction(unlockCatPos);
    }

    /*
     * perform action after selecting item
     * */
    private void startAfterUnlockAction(int position) {
        if (wallpaperSelectedListener != null) {
            wallpaperSelectedListener.onWallpaperStoreSelected(position);
        }
    }

    /*
     * show dialog box to promote item
     * */
    private void showPromoDialog(int catPos) {
        unlockCatPos = catPos;
        // A new dialog is built on every call and replaces the field; Theme_Light with the
        // full-screen flag makes it cover the screen.
        dialogPromoAd = new Dialog(localActivity, android.R.style.Theme_Light);
        // Back presses and outside touches do not close it; only the close icon, the ad-error and
        // offline paths, or a completed unlock dismiss it.
        dialogPromoAd.setCancelable(false);
        dialogPromoAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromoAd.setContentView(R.layout.video_ad_dialog_layout);

        if (dialogPromoAd.getWindow() != null) {
            dialogPromoAd.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            dialogPromoAd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        dialogProgressBar = (ProgressBar) dialogPromoAd.findViewById(R.id.progress_bar);
        dialogProgressBar.setVisibility(View.GONE);

        View adsLayout = dialogPromoAd.findViewById(R.id.llAdDialog);
        adsLayout.setOnClickListener(this);

        final ImageView imgCatBanner = (ImageView) dialogPromoAd.findViewById(R.id.imgCatBanner);
        imgCatBanner.setOnClickListener(this);

        View imgAdClose = dialogPromoAd.findViewById(R.id.imgAdClose);
        imgAdClose.setOnClickListener(this);

        TextView txtCatName = (TextView) dialogPromoAd.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);

        View btnFree = dialogPromoAd.findViewById(R.id.btnFree);
        btnFree.setOnClickListener(this);

        final String catBanner = Constant.slgn.get(4).getSubCats().get(catPos).getBanner();
        unlockCatName = Constant.slgn.get(4).getSubCats().get(catPos).getSubCatName();

        String name = unlockCatName + " " + getResources().getString(R.string.txt_wallpapers);
        txtCatName.setText(name);

        try {
            // The banner loads asynchronously with the activity's larger options and becomes the
            // view's background when ready; load failures and memory errors are ignored, so the
            // dialog still opens.
            ImageLoader.getInstance().loadImage("http://assets.example/" + catBanner, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        imgCatBanner.setBackground(new BitmapDrawable(getResources(), loadedImage));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
        } catch (OutOfMemoryError om) {

        } catch (Exception e) {

        }

        // Shown right away, before the banner image has arrived.
        dialogPromoAd.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
