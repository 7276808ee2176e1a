/*
 * Shows one store sub-category, picked by the cat_type and cat_pos intent extras from the shared
 * Constant.slgn table, with its banner in a collapsing toolbar and its images in a grid. Whether
 * the category is unlocked is a SharedPreferences boolean keyed by the category name. btnUse
 * either opens the category at once or shows a full-screen promo dialog. Taps on that dialog run
 * AdsManager.GoToNextActivity, and when the interstitial is dismissed the category is stored as
 * unlocked and opened, either as wallpapers or through openImageEffect. The dialog and its spinner
 * are created in showPromoDialog, and the ad path relies on them existing.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.fragment.GalleryFragment;
import com.valvalio.allmodules.collagelib.Utility;
import com.valvalio.allmodules.photoeditorlib.PhotoEditorHelper;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class DataStoreSubActivity extends PhotoActivity implements View.OnClickListener {

    /**
     * catName is both the shown name and the SharedPreferences key for the unlock flag, while
     * unlockCatName adds a type label and is used for the toolbar and dialog titles.
     */
    private String catName, catBannerPath, unlockCatName;
    /**
     * Cached unlock flag, read once in onCreate and set true by unlockItem, so later btnUse taps
     * skip the dialog without rereading preferences.
     */
    private boolean isFree;
    private SharedPreferences sharedPreferences;
    private Button btnUse;
    /**
     * Created anew on each showPromoDialog call and null until the first one;
     * confirmLockClickAction and unlockItem dismiss it, so they depend on it having been created.
     */
    private Dialog dialogPromoAd;
    /**
     * cat_pos indexes the sub-category list of the top-level entry chosen by cat_type; both stay 0
     * when the intent has no extras or lacks these keys.
     */
    private int cat_pos, cat_type;
    private DisplayImageOptions options;
    private CoordinatorLayout parentView;
    /**
     * Spinner inside the promo dialog, shown while the interstitial is pending and hidden again
     * when it is dismissed or reports an error.
     */
    private ProgressBar dialogProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shared by the header banner and the dialog banner: placeholders cover loading, an empty
        // URI and failure, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.no_image) // resource or drawable
                .showImageOnFail(R.drawable.no_image) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        sharedPreferences = getSharedPreferences(Constant.APP_PREF, MODE_PRIVATE);

        // Must come after setContentView, because it looks up the toolbar in the inflated layout.
        setSupportActionBar();

        // Stays null when cat_type matches none of the branches below, and then no adapter is set
        // on the grid.
        ArrayList<String> list_images = null;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                cat_pos = bundle.getInt("cat_pos");
                cat_type = bundle.getInt("cat_type");
            }
        }

        ImageView imgCatBanner = findViewById(R.id.imgCatBanner);
        parentView = findViewById(R.id.parentView);
        // Each branch reads banner, images and name from entry cat_type of Constant.slgn and
        // appends a type label; for example cat_type 2 with cat_pos 1 reads
        // slgn.get(2).getSubCats().get(1). Only type 3 also sets a background, the black overlay
        // for the sub-category named Text and white otherwise.
        if (cat_type == 3) {
            catBannerPath = Constant.slgn.get(3).getSubCats().get(cat_pos).getBanner();
            // The cast requires getImages to return an ArrayList; any other List type would throw
            // ClassCastException here.
            list_images = (ArrayList<String>) Constant.slgn.get(3).getSubCats().get(cat_pos).getImages();
            catName = Constant.slgn.get(3).getSubCats().get(cat_pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_stickers);
            if (catName.equals("Text"))
                parentView.setBackgroundColor(getResources().getColor(R.color.black_overlay));
            else
                parentView.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (cat_type == 2) {
            catBannerPath = Constant.slgn.get(2).getSubCats().get(cat_pos).getBanner();
            list_images = (ArrayList<String>) Constant.slgn.get(2).getSubCats().get(cat_pos).getImages();
            catName = Constant.slgn.get(2).getSubCats().get(cat_pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_slogans);
        } else if (cat_type == 1) {
            catBannerPath = Constant.slgn.get(1).getSubCats().get(cat_pos).getBanner();
            list_images = (ArrayList<String>) Constant.slgn.get(1).getSubCats().get(cat_pos).getImages();
            catName = Constant.slgn.get(1).getSubCats().get(cat_pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_lang_slogans);
        } else if (cat_type == 0) {
            catBannerPath = Constant.slgn.get(0).getSubCats().get(cat_pos).getBanner();
            list_images = (ArrayList<String>) Constant.slgn.get(0).getSubCats().get(cat_pos).getImages();
            catName = Constant.slgn.get(0).getSubCats().get(cat_pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_frames);
        } else if (cat_type == 4) {
            catBannerPath = Constant.slgn.get(4).getSubCats().get(cat_pos).getBanner();
            list_images = (ArrayList<String>) Constant.slgn.get(4).getSubCats().get(cat_pos).getImages();
            catName = Constant.slgn.get(4).getSubCats().get(cat_pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_wallpapers);
        }

        btnUse = findViewById(R.id.btnUse);

        // Unlock state survives restarts because unlockItem writes true under this same catName
        // key, so a category unlocked earlier starts with the use label.
        isFree = sharedPreferences.getBoolean(catName, false);
        if (isFree)
            btnUse.setText(context.getResources().getString(R.string.txt_use));
        else
            btnUse.setText(context.getResources().getString(R.string.promo_free));

        // Only warns: the screen is still built and image loads still start, with any failed load
        // showing the no_image placeholder.
        if (!ConnectivityChangeReceiver.isConnected()) {
            Snackbar.make(parentView, getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }

        // collapsing toolbar shows the category name only when collapsed
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.colorAccent));
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setTitle(unlockCatName);


        RecyclerView recyclerView = findViewById(R.id.storeRecyclerView);
        GridLayoutManager mLayoutManager;

        // Type 3 uses three columns; every other type uses two.
        if (cat_type == 3) {
            mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        } else {
            mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        }

        recyclerView.setLayoutManager(mLayoutManager);

        // The banner path is relative and is appended to the fixed media host; the completion
        // callback is empty, so only the placeholder handling in options applies.
        ImageLoader.getInstance().displayImage("http://media.appcontent.example/" + catBannerPath, imgCatBanner, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        }, null);

        if (list_images != null) {
            ViewAlbumRecyclerAdapter viewAlbumRecyclerAdapter = new ViewAlbumRecyclerAdapter(this, list_images, cat_type);
            recyclerView.setAdapter(viewAlbumRecyclerAdapter);
        }
    }

    // RecyclerView list adapter
    private class ViewAlbumRecyclerAdapter extends RecyclerView.Adapter<ViewAlbumRecyclerAdapter.ViewHolder> {
        private final LayoutInflater inflater;
        private final ArrayList<String> list_image;
        private final DisplayImageOptions options;
        private final int cat_type;

        private ViewAlbumRecyclerAdapter(Context context, ArrayList<String> list_image, int cat_type) {
            this.list_image = list_image;
            inflater = LayoutInflater.from(context);
            // Same settings as the activity's options, built separately for the adapter.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_loading) // resource or drawable
                    .showImageForEmptyUri(R.drawable.no_image) // resource or drawable
                    .showImageOnFail(R.drawable.no_image) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
            this.cat_type = cat_type;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (cat_type == 3)
                return new ViewHolder(inflater.inflate(R.layout.adapter_store_sub, parent, false));
            else if (cat_type == 2 || cat_type == 1)
                return new ViewHolder(inflater.inflate(R.layout.adapter_store_sub_slogan, parent, false));
            else
                return new ViewHolder(inflater.inflate(R.layout.adapter_store_sub_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
            // Positions map one to one onto list_image, and each path gets the same host prefix as
            // the banner.
            final String url = "http://media.appcontent.example/" + list_image.get(position);
            ImageLoader.getInstance().displayImage(url, viewHolder.imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }
            }, null);
        }

        @Override
        public int getItemCount() {
            return list_image.size();
        }

        /**
         * Looks up the ImageView once per inflated cell, so every layout chosen in
         * onCreateViewHolder must contain R.id.imageView.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Overrides of PhotoActivity hooks returning this screen's layout, toolbar and gallery
     * container ids; onCreate also uses the layout id directly.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_data_store_sub;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int galleryFragmentContainerId() {
        return R.id.beauty_gallery_fragment_container;
    }

    /**
     * Derives a maximum image dimension from 950 via Utility.maxSizeForDimension, then starts this
     * same activity class for result under request code 45 with the selected image path, isSession
     * false and MAX_SIZE as extras.
     */
    @Override
    protected void startShaderActivity() {
        int MAX_SIZE = Utility.maxSizeForDimension(context, 1, 950.0F);
        Intent ishader;
        ishader = new Intent(getApplicationContext(), DataStoreSubActivity.class);
        ishader.putExtra("selectedImagePath", imageLoader.selectedImagePath);
        ishader.putExtra("isSession", false);
        ishader.putExtra("MAX_SIZE", MAX_SIZE);
        Utility.logFreeMemory(context);
        startActivityForResult(ishader, 45);
    }

    @Override
    protected boolean isShowCaseActive() {
        return false;
    }

    /**
     * Only btnUse is handled; any other view id passed here does nothing.
     */
    @Override
    public void myClickHandler(View v) {
        switch (v.getId()) {
            case R.id.btnUse:
                selectStoreItem();
                break;
        }
    }

    /**
     * Receives clicks from the views wired in showPromoDialog: the dialog layout, banner, name and
     * free button all start the ad unlock path, and the close icon only dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFree:
            case R.id.llAdDialog:
            case R.id.imgCatBanner:
            case R.id.txtCatName:
                confirmLockClickAction();
                break;
            case R.id.imgAdClose:
                if (dialogPromoAd != null && dialogPromoAd.isShowing())
                    dialogPromoAd.dismiss();
                break;
        }
    }

    /**
     * Requires showPromoDialog to have run first, since it uses dialogProgressBar and
     * dialogPromoAd. Offline, it closes the dialog and shows a snackbar; online, it shows the
     * spinner and passes a listener to AdsManager.GoToNextActivity.
     */
    private void confirmLockClickAction() {

        if (ConnectivityChangeReceiver.isConnected()) {

            dialogProgressBar.setVisibility(View.VISIBLE);
            // Unlocking happens only in onInterstitialDismissed. An error hides the spinner and
            // closes the dialog without unlocking, and the other callbacks do nothing.
            AdsManager.GoToNextActivity(DataStoreSubActivity.this, new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    dialogProgressBar.setVisibility(View.GONE);
                    unlockItem();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    dialogProgressBar.setVisibility(View.GONE);
                    dialogPromoAd.dismiss();
                    Snackbar.make(parentView, PhotoActivity.localActivity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            dialogPromoAd.dismiss();
            Snackbar.make(parentView, PhotoActivity.localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Updates the cached flag and button label at once and persists true under catName with apply,
     * which writes in the background, so a second btnUse tap goes straight to
     * startAfterUnlockAction. It closes the dialog before opening the content.
     */
    private void unlockItem() {
        isFree = true;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(catName, true);
        editor.apply();
        btnUse.setText(context.getResources().getString(R.string.txt_use));
        dialogPromoAd.dismiss();
        startAfterUnlockAction();
    }

    /**
     * Type 4 opens WallpaperActivity with cat_pos as the wallpaperCat extra; every other type goes
     * through openImageEffect with the position and type.
     */
    private void startAfterUnlockAction() {
        if (cat_type == 4)
            startActivity(new Intent(PhotoActivity.localActivity, WallpaperActivity.class).putExtra("wallpaperCat", cat_pos));
        else
            openImageEffect(false, false, true, cat_pos, cat_type);
    }

    private void selectStoreItem() {
        if (isFree) {
            startAfterUnlockAction();
        } else {
            showPromoDialog();
        }

    }

    /**
     * Builds a new full-screen dialog on each call and replaces dialogPromoAd and
     * dialogProgressBar from earlier calls. It is not cancelable, so back and outside taps leave
     * it open, and only the close icon or the ad path dismiss it.
     */
    private void showPromoDialog() {
        dialogPromoAd = new Dialog(PhotoActivity.localActivity, android.R.style.Theme_Light);
        dialogPromoAd.setCancelable(false);
        dialogPromoAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromoAd.setContentView(R.layout.video_ad_dialog_layout);

        if (dialogPromoAd.getWindow() != null) {
            dialogPromoAd.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            dialogPromoAd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        dialogProgressBar = dialogPromoAd.findViewById(R.id.progress_bar);
        // Hidden until confirmLockClickAction starts the ad.
        dialogProgressBar.setVisibility(View.GONE);

        dialogPromoAd.findViewById(R.id.llAdDialog).setOnClickListener(this);

        final ImageView imgCatBanner = dialogPromoAd.findViewById(R.id.imgCatBanner);
        imgCatBanner.setOnClickListener(this);

        dialogPromoAd.findViewById(R.id.imgAdClose).setOnClickListener(this);

        TextView txtCatName = dialogPromoAd.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);

        dialogPromoAd.findViewById(R.id.btnFree).setOnClickListener(this);

        txtCatName.setText(unlockCatName);

        // The banner is loaded as a bitmap and set as the view's background instead of being
        // displayed into it. Any exception or OutOfMemoryError while starting the load or setting
        // the background is swallowed, so the dialog still opens without the banner.
        try {
            ImageLoader.getInstance().loadImage("http://media.appcontent.example/" + catBannerPath, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        imgCatBanner.setBackground(new BitmapDrawable(DataStoreSubActivity.this.getResources(), loadedImage));
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
        } catch (OutOfMemoryError | Exception ignored) {
        }

        dialogPromoAd.show();
    }

    /**
     * A grant under code 2 or 5 does nothing further. A denial, or a cancelled request (empty
     * results), asks for READ_EXTERNAL_STORAGE again under code 5 while it is still not granted;
     * under code 5 only while the user has not chosen not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
        }
    }

    /**
     * Returns true for every menu item, consuming it; only the home button has an effect, acting
     * like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Back first goes to a visible gallery fragment's own handler; otherwise the normal activity
     * back behavior runs.
     */
    @Override
    public void onBackPressed() {
        GalleryFragment galleryFragment = PhotoEditorHelper.getGalleryFragment(this);
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the toolbar title to the store label but hides the title display, so the visible title
     * is the collapsing toolbar title set in onCreate.
     */
    private void setSupportActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.txt_store));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }
}
