/*
 * Shows a two-column grid of the sub-categories of one content category, chosen by the intent
 * extra cat_type, which indexes Constant.slgn. A tap on a row whose name is flagged true in
 * SharedPreferences returns its position at once. Any other tap opens a full-screen promo dialog.
 * Confirming that dialog runs an interstitial through AdsManager; when the interstitial is
 * dismissed, the row is flagged and returned the same way. Rows are returned through baseListener,
 * which the adapter sets to one of five listener fields that call setResult with a "cat_pos" extra
 * and then finish. A banner ad is added to adView in onStart and removed in onStop.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.listener.BaseListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.LangSloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.StickerSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.WallpaperSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener;

public class DataStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root layout, used as the anchor view for every Snackbar message.
     */
    private RelativeLayout parentView;

    /**
     * Same object as this, kept as the context for dialogs, the inflater, ad calls and string
     * lookups.
     */
    private AppCompatActivity localActivity;
    /**
     * Image options for the promo dialog's banner: full-size loading and fallback drawables, with
     * memory and disk caching.
     */
    private DisplayImageOptions options;

    /**
     * App preferences that hold one boolean per unlocked sub-category, keyed by the sub-category
     * name.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Holder for the banner ad; it is looked up in onStart and emptied in onStop.
     */
    private RelativeLayout adView;
    /**
     * Built anew by each showPromoDialog call. confirmLockClickAction and unlockItem dismiss it,
     * so they must only run after a dialog has been shown.
     */
    private Dialog dialogPromoAd;
    /**
     * Name of the sub-category shown in the current promo dialog; onClick passes it on as the
     * preference key to unlock.
     */
    private String unlockCatName = "";
    /**
     * Grid position of the sub-category in the current dialog, reported back once unlockItem
     * succeeds.
     */
    private int unlockCatPos = 0;
    /**
     * Spinner of the current promo dialog, shown while the interstitial is pending.
     */
    private ProgressBar dialogProgressBar;

    /**
     * Result code to hand back, taken from the caller's "resultCode" extra; it stays 0, the value
     * of RESULT_CANCELED, when there are no extras.
     */
    private int resultCode;
    /**
     * Index into Constant.slgn. Going by the labels used below: 0 frames, 1 language slogans, 2
     * slogans, 3 stickers, 4 wallpapers. Any other value yields an empty grid, and missing extras
     * leave 0.
     */
    private int cat_type;
    /**
     * Receives the chosen position. Only onBindViewHolder assigns it, so it stays null until the
     * first row is bound, and until then selections do nothing.
     */
    private BaseListener baseListener;

    /**
     * Reads the extras, prepares image options and the toolbar, then fills the grid through
     * ViewAlbumRecyclerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_store);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        localActivity = DataStoreActivity.this;
        setSupportActionBar();
        sharedPreferences = getSharedPreferences(Constant.APP_PREF, MODE_PRIVATE);

        // Extras are read inside a try, so a failure leaves resultCode and cat_type at their
        // defaults rather than stopping the screen.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                resultCode = getIntent().getExtras().getInt("resultCode", RESULT_CANCELED);
                cat_type = getIntent().getExtras().getInt("cat_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_full) // resource or drawable
                .showImageForEmptyUri(R.drawable.no_image_full) // resource or drawable
                .showImageOnFail(R.drawable.no_image_full) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        parentView = (RelativeLayout) findViewById(R.id.parentView);

        RecyclerView storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerView);

        // The scroll animation is optional: if setting it up throws, the grid still works without
        // it.
        try {
            JazzyRecyclerViewScrollListener jazzyRecyclerViewScrollListener = new JazzyRecyclerViewScrollListener();
            jazzyRecyclerViewScrollListener.setTransitionEffect(1);
            storeRecyclerView.addOnScrollListener(jazzyRecyclerViewScrollListener);
        } catch (Exception e) {
            //do nothing
        }


        // Two columns laid out vertically; for example, five sub-categories fill three rows, the
        // last with one cell.
        storeRecyclerView.setLayoutManager(new GridLayoutManager(localActivity, 2, RecyclerView.VERTICAL, false));
        storeRecyclerView.setAdapter(new ViewAlbumRecyclerAdapter());
    }

    /**
     * The banner container is looked up on each start, and a banner is requested only while the
     * device reports a connection.
     */
    @Override
    public void onStart() {
        super.onStart();
        adView = (RelativeLayout) findViewById(R.id.adView);
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            }
        } catch (Exception ignored) {
        }
    }

    // Tries AdMob first, then Facebook, then StartApp as the last fallback
    private void loadBannerAd(boolean admob, boolean fb) {
        try {
            // The flags pick the network: (true, false) is AdMob, (false, true) is Facebook, and
            // (false, false) is StartApp. Each failure callback calls again with the next pair;
            // StartApp has no further step. Exceptions are swallowed, so adView may simply stay
            // empty.
            if (admob)
                adView.addView(AdsManager.setAdmobBanner(localActivity, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        loadBannerAd(false, true);
                    }
                }));
            else if (fb)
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
            else
                adView.addView(AdsManager.setStartAppBanner(localActivity));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the banner so the next onStart, which adds a fresh one, does not stack a second
        // banner in the same container.
        try {
            adView.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Four views in the promo dialog all start the unlock flow for the sub-category now shown;
        // the close icon only dismisses without unlocking.
        switch (v.getId()) {
            case R.id.llAdDialog:
            case R.id.txtCatName:
            case R.id.btnFree:
            case R.id.imgCatBanner:
                confirmLockClickAction(unlockCatName);
                break;
            case R.id.imgAdClose:
                if (dialogPromoAd != null && dialogPromoAd.isShowing())
                    dialogPromoAd.dismiss();
                break;
        }
    }


    /**
     * isDownload is the unlocked state captured when the row was bound. Unlocked rows return at
     * once; locked rows go through the promo dialog first.
     */
    private void selectStoreItem(int position, boolean isDownload) {
        if (isDownload) {
            startAfterUnlockAction(position);
        } else {
            showPromoDialog(position);
        }
    }

    /**
     * When online, shows the dialog's spinner and hands an interstitial listener to
     * AdsManager.GoToNextActivity. Only onInterstitialDismissed unlocks; onError dismisses the
     * dialog and shows a generic error without unlocking. Offline, the dialog is dismissed with a
     * no-internet message. dialogProgressBar and dialogPromoAd must already have been set by
     * showPromoDialog.
     */
    private void confirmLockClickAction(String catName) {
        if (ConnectivityChangeReceiver.isConnected()) {
            dialogProgressBar.setVisibility(View.VISIBLE);
            AdsManager.GoToNextActivity(DataStoreActivity.this, new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    dialogProgressBar.setVisibility(View.GONE);
                    unlockItem(catName);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    dialogProgressBar.setVisibility(View.VISIBLE);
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
        } else {
            dialogPromoAd.dismiss();
            Snackbar.make(parentView, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Writes true under the sub-category name, the same key onBindViewHolder reads. apply() writes
     * asynchronously, and the result is sent right away without waiting for it. Then the dialog is
     * closed and unlockCatPos is reported.
     */
    private void unlockItem(String unlockCatName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(unlockCatName, true);
        editor.apply();
        dialogPromoAd.dismiss();
        startAfterUnlockAction(unlockCatPos);
    }

    /**
     * Dispatches on the runtime type of baseListener, checked in a fixed order. Each of the five
     * listener fields below ends by calling setResult with "cat_pos" and then finish. With a null
     * listener, nothing happens.
     */
    private void startAfterUnlockAction(int position) {
        if (baseListener != null) {
            if (baseListener instanceof SloganSelectedListener) {
                ((SloganSelectedListener) baseListener).onSloganStoreSelected(position);
            } else if (baseListener instanceof LangSloganSelectedListener) {
                ((LangSloganSelectedListener) baseListener).onLangSloganStoreSelected(position);
            } else if (baseListener instanceof StickerSelectedListener) {
                ((StickerSelectedListener) baseListener).onStickerStoreSelected(position);
            } else if (baseListener instanceof FrameSelectedListener) {
                ((FrameSelectedListener) baseListener).onFrameStoreSelected(position);
            } else if (baseListener instanceof WallpaperSelectedListener) {
                ((WallpaperSelectedListener) baseListener).onWallpaperStoreSelected(position);
            }
        }
    }

    /**
     * The position is saved before the dialog is built, so a later unlockItem reports the same row
     * that the dialog displays.
     */
    private void showPromoDialog(int position) {
        unlockCatPos = position;
        dialogPromoAd = new Dialog(localActivity, android.R.style.Theme_Light);
        // Not cancelable, so the dialog closes only through its own close icon or the unlock flow.
        dialogPromoAd.setCancelable(false);
        dialogPromoAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromoAd.setContentView(R.layout.video_ad_dialog_layout);

        if (dialogPromoAd.getWindow() != null) {
            dialogPromoAd.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            dialogPromoAd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The spinner starts hidden; confirmLockClickAction shows it once the user commits to the
        // ad.
        dialogProgressBar = (ProgressBar) dialogPromoAd.findViewById(R.id.progress_bar);
        dialogProgressBar.setVisibility(View.GONE);

        dialogPromoAd.findViewById(R.id.llAdDialog).setOnClickListener(this);

        ImageView imgCatBanner = (ImageView) dialogPromoAd.findViewById(R.id.imgCatBanner);
        imgCatBanner.setOnClickListener(this);

        dialogPromoAd.findViewById(R.id.imgAdClose).setOnClickListener(this);

        TextView txtCatName = (TextView) dialogPromoAd.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);
        dialogPromoAd.findViewById(R.id.btnFree).setOnClickListener(this);

        // Banner and label use the same cat_type-to-index mapping as the adapter, and
        // unlockCatName is set in the same chained assignment. For example, sub-category "Gold"
        // with cat_type 3 gives "Gold " followed by the stickers string. An unknown cat_type
        // leaves the label empty and keeps the previous unlockCatName.
        String banner = "";
        String s = "";
        if (cat_type == 3) {
            banner = Constant.slgn.get(3).getSubCats().get(position).getBanner();
            s += unlockCatName = Constant.slgn.get(3).getSubCats().get(position).getSubCatName();
            s += " " + getResources().getString(R.string.txt_stickers);
        } else if (cat_type == 4) {
            banner = Constant.slgn.get(4).getSubCats().get(position).getBanner();
            s += unlockCatName = Constant.slgn.get(4).getSubCats().get(position).getSubCatName();
            s += " " + getResources().getString(R.string.txt_wallpapers);
        } else if (cat_type == 0) {
            banner = Constant.slgn.get(0).getSubCats().get(position).getBanner();
            s += unlockCatName = Constant.slgn.get(0).getSubCats().get(position).getSubCatName();
            s += " " + getResources().getString(R.string.txt_frames);
        } else if (cat_type == 2) {
            banner = Constant.slgn.get(2).getSubCats().get(position).getBanner();
            s += unlockCatName = Constant.slgn.get(2).getSubCats().get(position).getSubCatName();
            s += " " + getResources().getString(R.string.txt_slogans);
        } else if (cat_type == 1) {
            banner = Constant.slgn.get(1).getSubCats().get(position).getBanner();
            s += unlockCatName = Constant.slgn.get(1).getSubCats().get(position).getSubCatName();
            s += " " + getResources().getString(R.string.txt_lang_slogans);
        }
        txtCatName.setText(s);

        // The banner path is appended to a fixed base URL and loaded asynchronously, then set as
        // the view's background. A failure, or even an OutOfMemoryError, leaves it blank. The
        // dialog is shown without waiting for the load.
        try {
            ImageLoader.getInstance().loadImage("http://media.example/" + banner, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        imgCatBanner.setBackground(new BitmapDrawable(getResources(), loadedImage));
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
     * Binds each row to Constant.slgn.get(cat_type).getSubCats() at the row's position, and also
     * sets baseListener for the category.
     */
    private class ViewAlbumRecyclerAdapter extends RecyclerView.Adapter<ViewAlbumRecyclerAdapter.ViewHolder> {
        private final LayoutInflater inflater;
        /**
         * Uses smaller placeholder drawables than the dialog's options; caching is the same.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.no_image) // resource or drawable
                .showImageOnFail(R.drawable.no_image) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        ViewAlbumRecyclerAdapter() {
            inflater = LayoutInflater.from(localActivity);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_data_store_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String image = "";
            String txtCatCount = "";
            String txtCatType = "";
            String txtCatName = "";
            if (cat_type == 3) {
                image = Constant.slgn.get(3).getSubCats().get(position).getLarge();
                txtCatCount = Constant.slgn.get(3).getSubCats().get(position).getImages().size() + "";
                txtCatType = Constant.slgn.get(3).getCat_name();
                txtCatName = Constant.slgn.get(3).getSubCats().get(position).getSubCatName();
                baseListener = stickerSelectedListener;
            } else if (cat_type == 4) {
                image = Constant.slgn.get(4).getSubCats().get(position).getLarge();
                txtCatCount = Constant.slgn.get(4).getSubCats().get(position).getImages().size() + "";
                txtCatType = Constant.slgn.get(4).getCat_name();
                txtCatName = Constant.slgn.get(4).getSubCats().get(position).getSubCatName();
                baseListener = wallpaperSelectedListener;
            } else if (cat_type == 0) {
                image = Constant.slgn.get(0).getSubCats().get(position).getLarge();
                txtCatCount = Constant.slgn.get(0).getSubCats().get(position).getImages().size() + "";
                txtCatType = Constant.slgn.get(0).getCat_name();
                txtCatName = Constant.slgn.get(0).getSubCats().get(position).getSubCatName();
                baseListener = frameSelectedListener;
            } else if (cat_type == 2) {
                image = Constant.slgn.get(2).getSubCats().get(position).getLarge();
                txtCatCount = Constant.slgn.get(2).getSubCats().get(position).getImages().size() + "";
                txtCatType = Constant.slgn.get(2).getCat_name();
                txtCatName = Constant.slgn.get(2).getSubCats().get(position).getSubCatName();
                baseListener = sloganSelectedListener;
            } else if (cat_type == 1) {
                image = Constant.slgn.get(1).getSubCats().get(position).getLarge();
                txtCatCount = Constant.slgn.get(1).getSubCats().get(position).getImages().size() + "";
                txtCatType = Constant.slgn.get(1).getCat_name();
                txtCatName = Constant.slgn.get(1).getSubCats().get(position).getSubCatName();
                baseListener = langSloganSelectedListener;
            }


            // Rows without a large image skip the loader call.
            if (!image.equals("")) {
                ImageLoader.getInstance().displayImage("http://media.example/" + image, holder.imgAppBanner, options, new SimpleImageLoadingListener() {
                        },
                        null);
            }
            // The count is shown in parentheses; a sub-category with 12 images shows "(12)".
            holder.catSize.setText("(" + txtCatCount + ")");
            holder.catType.setText(txtCatType);
            holder.catName.setText(txtCatName);
            // The unlocked state comes from preferences under the sub-category name, so two
            // sub-categories with the same name share one flag.
            final boolean isDownload = sharedPreferences.getBoolean(txtCatName, false);
            if (isDownload) {
                holder.txtUse.setText(getResources().getString(R.string.txt_use));
            } else {
                holder.txtUse.setText(getResources().getString(R.string.promo_free));
            }
            // The position is read when the tap happens, through getAdapterPosition, but
            // isDownload is the value fixed at bind time.
            holder.txtUse.setOnClickListener(view -> selectStoreItem(holder.getAdapterPosition(), isDownload));
            holder.itemView.setOnClickListener(view -> selectStoreItem(holder.getAdapterPosition(), isDownload));
        }

        /**
         * Number of sub-categories for cat_type. Any exception, such as a missing index in
         * Constant.slgn, is printed and gives 0, so the grid is empty instead of the screen
         * failing.
         */
        @Override
        public int getItemCount() {
            int size = 0;
            if (cat_type == 3) {
                try {
                    size = Constant.slgn.get(3).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cat_type == 4) {
                try {
                    size = Constant.slgn.get(4).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cat_type == 0) {
                try {
                    size = Constant.slgn.get(0).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cat_type == 2) {
                try {
                    size = Constant.slgn.get(2).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cat_type == 1) {
                try {
                    size = Constant.slgn.get(1).getSubCats().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return size;
        }

        /**
         * Caches the row's views once per inflated layout; txtUse is the view with id btnUse.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imgAppBanner;
            private final TextView txtUse;
            private final TextView catType;
            private final TextView catName;
            private final TextView catSize;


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
     * The toolbar's home arrow acts as Back; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Runs the normal back handling and closes a promo dialog if one is still showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialogPromoAd != null && dialogPromoAd.isShowing()) dialogPromoAd.dismiss();
    }

    /**
     * Uses this toolbar as the action bar, with the store title and the home button enabled.
     */
    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.txt_store));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Only onStickerStoreSelected does anything: it returns the caller's intent with the chosen
     * "cat_pos" under resultCode and closes the screen. The other callbacks are empty.
     */
    private StickerSelectedListener stickerSelectedListener = new StickerSelectedListener() {
        @Override
        public void onStickerSelected(String sticker) {

        }

        @Override
        public void onStickerStoreSelected(int catPosition) {
            setResult(resultCode, getIntent().putExtra("cat_pos", catPosition));
            finish();
        }

        @Override
        public void onStickerClosed() {

        }
    };

    /**
     * Same handling as the sticker listener, used when cat_type is 1.
     */
    private LangSloganSelectedListener langSloganSelectedListener = new LangSloganSelectedListener() {
        @Override
        public void onLangSloganSelected(String langSlogan) {

        }

        @Override
        public void onLangSloganStoreSelected(int catPosition) {
            setResult(resultCode, getIntent().putExtra("cat_pos", catPosition));
            finish();
        }

        @Override
        public void onLangSloganClosed() {

        }
    };

    /**
     * Same handling as the sticker listener, used when cat_type is 2.
     */
    private SloganSelectedListener sloganSelectedListener = new SloganSelectedListener() {
        @Override
        public void onSloganSelected(String slogan) {

        }

        @Override
        public void onSloganStoreSelected(int catPosition) {
            setResult(resultCode, getIntent().putExtra("cat_pos", catPosition));
            finish();
        }

        @Override
        public void onSloganClosed() {

        }
    };
    /**
     * Same handling as the sticker listener, used when cat_type is 0.
     */
    private FrameSelectedListener frameSelectedListener = new FrameSelectedListener() {
        @Override
        public void onFrameSelected(String frameName) {

        }

        @Override
        public void onFrameStoreSelected(int catPosition) {
            setResult(resultCode, getIntent().putExtra("cat_pos", catPosition));
            finish();
        }

        @Override
        public void onFrameClosed() {

        }
    };
    /**
     * Same handling as the sticker listener, used when cat_type is 4.
     */
    private WallpaperSelectedListener wallpaperSelectedListener = new WallpaperSelectedListener() {
        @Override
        public void onWallpaperSelected(String wallpaperPath) {

        }

        @Override
        public void onWallpaperStoreSelected(int catPosition) {
            setResult(resultCode, getIntent().putExtra("cat_pos", catPosition));
            finish();
        }

        @Override
        public void onWallpaperClosed() {

        }
    };
}
