/*
 * Shows one category of images as a grid, and lets the user either pick an image or unlock the
 * category by watching an interstitial ad. The constructor fixes the content type (mainpos) and
 * category index (pos). onViewCreated resolves pos against the bundled local lists in FacadeData
 * first, then against the remote sub-categories in Constant.slgn, reads the unlock flag from
 * shared preferences and builds the adapter. A tap on an image sends its path to the BaseListener
 * when the category is free, and otherwise opens a full-screen promo dialog. That dialog's
 * controls run the ad, and only its dismissal stores the unlock. onCreateView must run before the
 * category branches, since it loads the preferences they read.
 */
package com.jallato.landscape.coinphotoframes.pv1.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.listener.BaseListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.LangSloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.StickerSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FacadeData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FrameData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.StickerData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class FragmentSticker extends Fragment implements View.OnClickListener {
    /**
     * Starts true so local categories, which never read preferences, stay selectable; remote
     * categories overwrite it from preferences with a default of false.
     */
    private boolean isFree = true;
    private Button btnUse;
    private ProgressBar dialogProgressBar;
    /**
     * Rebuilt on every showPromoDialog call; confirmLockClickAction and unlockItem dismiss it, so
     * they rely on the dialog having been shown first.
     */
    private Dialog dialogPromoAd;
    private SharedPreferences sharedPreferences;
    /**
     * catName serves both as the display prefix and as the shared-preferences key of the unlock
     * flag; all three are set only for remote categories, and catBannerPath is later appended to
     * the same host prefix the adapter uses.
     */
    private String catName, unlockCatName, catBannerPath;
    private FragmentActivity localActivity;
    private FrameLayout parentView;
    private BaseListener baseListener;
    /**
     * Combined index over local then remote categories; for remote ones the local list size is
     * subtracted before indexing Constant.slgn.
     */
    private int pos;
    /**
     * The picture drawn under each non-sticker cell when Constant.newUri is null.
     */
    private Bitmap bmpImageMain;
    /**
     * Chooses the branch in onViewCreated and the cell layout: 3 uses the sticker lists, 2
     * slogans, 1 language slogans and 0 frames, judging by the lists and strings each branch
     * reads.
     */
    private int mainpos;
    /**
     * Used only for the banner load in showPromoDialog; the adapter builds its own copy with the
     * same settings.
     */
    private DisplayImageOptions options;
    public FragmentSticker() {
    }

    /**
     * The argument order is not the field order: the first int is mainpos, the content type, and
     * the second is pos, the category index.
     */
    public FragmentSticker(int mainpos, BaseListener baseListener, int pos, Bitmap bmpImageMain) {
        this.baseListener = baseListener;
        this.pos = pos;
        this.mainpos = mainpos;
        this.bmpImageMain = bmpImageMain;
        // Placeholder while loading, no_image for empty or failed URIs, cached in memory and on
        // disk, with EXIF orientation applied.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment has no activity here, sharedPreferences stays null and the
        // remote-category branches cannot read the unlock flag.
        localActivity = getActivity();
        if (localActivity != null) {
            sharedPreferences = localActivity.getSharedPreferences(Constant.APP_PREF, Context.MODE_PRIVATE);
        }
        return inflater.inflate(R.layout.fragment_sticker_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView = view.findViewById(R.id.parentView);
        RecyclerView stickerRecyclerView = view.findViewById(R.id.stickerRecyclerView);
        int spanCount;
        RecyclerView.Adapter adapter = null;
        // Sticker grids use six columns and every other type uses three.
        if (mainpos == 3) {
            spanCount = 6;
        } else {
            spanCount = 3;
        }
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false));
        // Keeps the grid out of nested scrolling, so an enclosing scrolling parent drives the
        // scrolling.
        stickerRecyclerView.setNestedScrollingEnabled(false);
        btnUse = view.findViewById(R.id.btnUse);
        btnUse.setOnClickListener(this);
        StickerData.NormalStickerSub stickerSub = null;
        SloganData.NormalSloganSub sloganSub = null;
        FrameData.FrameSub frameSub = null;
        // Positions first cover the bundled local categories, then the remote sub-categories.
        if (mainpos == 3) {
            // Example: with 4 local sticker categories, pos 2 is local list index 2, and pos 5 is
            // remote sub-category 5 - 4 = 1.
            if (pos < FacadeData.listLocalStickers.size()) {
                stickerSub = FacadeData.listLocalStickers.get(pos);
                // The offline flag makes the adapter use the bundled paths as they are; local
                // categories need no unlock, so Use is hidden.
                stickerSub.setOffline(true);
                btnUse.setVisibility(View.GONE);
            } else {
                catBannerPath = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getBanner();
                catName = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getSubCatName();
                unlockCatName = catName + " " + getResources().getString(R.string.txt_stickers);
                // A category never unlocked has no stored key, so it reads false and the Use
                // button is shown.
                isFree = sharedPreferences.getBoolean(catName, false);
                if (isFree) {
                    btnUse.setVisibility(View.GONE);
                } else {
                    btnUse.setVisibility(View.VISIBLE);
                }
            }
            // When offline, only local image lists are used, and their paths are passed to the
            // adapter without the CDN prefix; a remote category then gets no adapter.
            if (ConnectivityChangeReceiver.isConnected()) {
                // A remote category with a null or empty image list leaves adapter null, so the
                // grid stays empty.
                if (pos >= FacadeData.listLocalStickers.size() && (Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getImages() == null || Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getImages().size() == 0)) {
                } else {
                    // The sub-category name is compared ignoring case; only local indexes skip
                    // this lookup.
                    if (pos >= FacadeData.listLocalStickers.size() && Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getSubCatName().equalsIgnoreCase("Text")) {
                        parentView.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                    } else {
                        parentView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    if (pos < FacadeData.listLocalStickers.size()) {
                        adapter = new ViewAlbumRecyclerAdapter(localActivity, stickerSub.getStickerImages(), stickerSub.isOffline());
                    } else {
                        // The cast requires the remote image list to actually be an ArrayList,
                        // otherwise it throws ClassCastException.
                        adapter = new ViewAlbumRecyclerAdapter(localActivity, (ArrayList<String>) Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalStickers.size()).getImages(), false);
                    }
                }
            } else if (stickerSub != null) {
                adapter = new ViewAlbumRecyclerAdapter(localActivity, stickerSub.getStickerImages(), stickerSub.isOffline());
            }
        } else if (mainpos == 2) {
            if (pos < FacadeData.listLocalSlogans.size()) {
                sloganSub = FacadeData.listLocalSlogans.get(pos);
                sloganSub.setOffline(true);
                btnUse.setVisibility(View.GONE);
            } else {
                catBannerPath = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalSlogans.size()).getBanner();
                catName = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalSlogans.size()).getSubCatName();
                unlockCatName = catName + " " + getResources().getString(R.string.txt_slogans);
                isFree = sharedPreferences.getBoolean(catName, false);
                if (isFree) {
                    btnUse.setVisibility(View.GONE);
                } else {
                    btnUse.setVisibility(View.VISIBLE);
                }
            }
            if (ConnectivityChangeReceiver.isConnected()) {
                if (pos < FacadeData.listLocalSlogans.size()) {
                    adapter = new ViewAlbumRecyclerAdapter(localActivity, sloganSub.getSloganImages(), sloganSub.isOffline());
                } else {
                    if (Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalSlogans.size()).getImages() == null || Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalSlogans.size()).getImages().size() == 0) {
                    } else {
                        adapter = new ViewAlbumRecyclerAdapter(localActivity, (ArrayList<String>) Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalSlogans.size()).getImages(), false);
                    }
                }
            } else if (sloganSub != null) {
                adapter = new ViewAlbumRecyclerAdapter(localActivity, sloganSub.getSloganImages(), sloganSub.isOffline());
            }

        } else if (mainpos == 1) {
            // This type has no local list, so pos indexes Constant.slgn sub-categories directly;
            // unlike the other types, it builds the adapter without checking connectivity.
            catBannerPath = Constant.slgn.get(mainpos).getSubCats().get(pos).getBanner();
            catName = Constant.slgn.get(mainpos).getSubCats().get(pos).getSubCatName();
            unlockCatName = catName + " " + getResources().getString(R.string.txt_lang_slogans);
            isFree = sharedPreferences.getBoolean(catName, false);
            if (isFree) {
                btnUse.setVisibility(View.GONE);
            } else {
                btnUse.setVisibility(View.VISIBLE);
            }
            if (Constant.slgn.get(mainpos).getSubCats().get(pos).getImages() == null || Constant.slgn.get(mainpos).getSubCats().get(pos).getImages().size() == 0) {
            } else {
                adapter = new ViewAlbumRecyclerAdapter(localActivity, (ArrayList<String>) Constant.slgn.get(mainpos).getSubCats().get(pos).getImages(), false);
            }
        } else if (mainpos == 0) {


            // Same local-then-remote split as the sticker branch, offset by the size of the local
            // frame list.
            if (pos < FacadeData.listLocalFrames.size()) {
                frameSub = FacadeData.listLocalFrames.get(pos);
                frameSub.setOffline(true);
                btnUse.setVisibility(View.GONE);
            } else {
                catBannerPath = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalFrames.size()).getBanner();
                catName = Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalFrames.size()).getSubCatName();
                unlockCatName = catName + " " + getResources().getString(R.string.txt_frames);
                isFree = sharedPreferences.getBoolean(catName, false);
                if (isFree) {
                    btnUse.setVisibility(View.GONE);
                } else {
                    btnUse.setVisibility(View.VISIBLE);
                }
            }
            if (ConnectivityChangeReceiver.isConnected()) {
                if (pos < FacadeData.listLocalFrames.size()) {
                    adapter = new ViewAlbumRecyclerAdapter(localActivity, frameSub.getFrameImages(), frameSub.isOffline());
                } else {
                    if (Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalFrames.size()).getImages() == null || Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalFrames.size()).getImages().size() == 0) {
                    } else {
                        adapter = new ViewAlbumRecyclerAdapter(localActivity, (ArrayList<String>) Constant.slgn.get(mainpos).getSubCats().get(pos - FacadeData.listLocalFrames.size()).getImages(), false);
                    }
                }
            } else if (frameSub != null) {
                adapter = new ViewAlbumRecyclerAdapter(localActivity, frameSub.getFrameImages(), frameSub.isOffline());
            }
        }
        // When no branch produced an adapter, the RecyclerView keeps none and shows nothing.
        if (adapter != null) {
            stickerRecyclerView.setAdapter(adapter);
        }
        // The no-argument constructor sets no type, category, listener, options or bitmap, as in
        // StickerFragment; retaining the instance keeps them across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onClick(View v) {
        // All four promo-dialog controls lead to the same ad-and-unlock path; btnUse is the only
        // control of the fragment's own layout.
        switch (v.getId()) {
            case R.id.btnFree:
            case R.id.imgCatBanner:
            case R.id.txtCatName:
            case R.id.llAdDialog:
                confirmLockClickAction();
                break;
            case R.id.btnUse:
                selectStoreItem();
                break;
            case R.id.imgAdClose:
                // Closing only dismisses the dialog; the category stays locked and isFree is
                // unchanged.
                if (dialogPromoAd != null && dialogPromoAd.isShowing()) {
                    dialogPromoAd.dismiss();
                }
                break;
        }
    }

    private void confirmLockClickAction() {
        // The progress bar belongs to the promo dialog, so this runs only from that dialog's
        // controls, after showPromoDialog has assigned it.
        if (ConnectivityChangeReceiver.isConnected()) {
            dialogProgressBar.setVisibility(View.VISIBLE);
            AdsManager.GoToNextActivity(localActivity, new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    dialogProgressBar.setVisibility(View.GONE);
                    unlockItem();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            // Without a connection no ad is attempted, and the dialog closes with a no-internet
            // message.
            dialogPromoAd.dismiss();
            Snackbar.make(parentView, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * isFree is set before the write, so the adapter's click handler, which reads the field at tap
     * time, selects immediately without rebinding.
     */
    private void unlockItem() {
        isFree = true;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply stores asynchronously; later fragments for a category with the same name read true
        // and hide Use from the start.
        editor.putBoolean(catName, true);
        editor.apply();
        dialogPromoAd.dismiss();
        startAfterUnlockAction();
    }

    private void startAfterUnlockAction() {
        btnUse.setVisibility(View.GONE);
    }

    /**
     * Reached from btnUse and from taps on cells of a locked category.
     */
    private void selectStoreItem() {
        if (isFree) {
            startAfterUnlockAction();
        } else {
            showPromoDialog();
        }
    }

    private void showPromoDialog() {
        // Non-cancelable, so back presses do not close it; only the close control or an ad outcome
        // does.
        dialogPromoAd = new Dialog(localActivity, android.R.style.Theme_Light);
        dialogPromoAd.setCancelable(false);
        dialogPromoAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromoAd.setContentView(R.layout.video_ad_dialog_layout);
        if (dialogPromoAd.getWindow() != null) {
            dialogPromoAd.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            dialogPromoAd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialogProgressBar = dialogPromoAd.findViewById(R.id.progress_bar);
        dialogProgressBar.setVisibility(View.GONE);
        dialogPromoAd.findViewById(R.id.llAdDialog).setOnClickListener(this);
        ImageView imgCatBanner = dialogPromoAd.findViewById(R.id.imgCatBanner);
        imgCatBanner.setOnClickListener(this);
        dialogPromoAd.findViewById(R.id.imgAdClose).setOnClickListener(this);
        TextView txtCatName = dialogPromoAd.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);
        dialogPromoAd.findViewById(R.id.btnFree).setOnClickListener(this);
        txtCatName.setText(unlockCatName);
        try {
            // loadImage is used instead of displayImage so the result can be set as the view's
            // background; failures are ignored and the dialog appears without a banner.
            ImageLoader.getInstance().loadImage("http://cdn.example/" + catBannerPath, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap bmp) {
                    try {
                        imgCatBanner.setBackground(new BitmapDrawable(getResources(), bmp));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (OutOfMemoryError | Exception error) {
        }
        // Shown immediately; the banner load completes asynchronously and may fill in later.
        dialogPromoAd.show();
    }

    /**
     * Inner class reading the outer mainpos, isFree, baseListener and bmpImageMain fields, so
     * changes made to them after construction affect later binds and taps.
     */
    private class ViewAlbumRecyclerAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> list_image;
        private final LayoutInflater inflater;
        private final DisplayImageOptions options;
        /**
         * True for bundled categories, whose paths are used without the host prefix.
         */
        private boolean isOffline;

        ViewAlbumRecyclerAdapter(Context context, ArrayList<String> list_image, boolean isOffline) {
            this.list_image = list_image;
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_loading)
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.no_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
            this.isOffline = isOffline;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Slogans and language slogans share one layout; any other mainpos value falls back to
            // the sticker layout.
            if (mainpos == 3) {
                return new ViewHolder(inflater.inflate(R.layout.adapter_sticker, parent, false));
            } else if (mainpos == 2) {
                return new ViewHolder(inflater.inflate(R.layout.adapter_item_slogan, parent, false));
            } else if (mainpos == 1) {
                return new ViewHolder(inflater.inflate(R.layout.adapter_item_slogan, parent, false));
            } else if (mainpos == 0) {
                return new ViewHolder(inflater.inflate(R.layout.adapter_item_frame, parent, false));
            } else {
                return new ViewHolder(inflater.inflate(R.layout.adapter_sticker, parent, false));
            }
        }

        /**
         * Typed overload that the framework override below delegates to after the cast.
         */
        void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            String imagePath;
            // Example: the entry "a.png" is used as is when offline, and becomes the host prefix
            // plus "a.png" otherwise.
            if (isOffline) {
                imagePath = list_image.get(position);
            } else {
                imagePath = "http://cdn.example/" + list_image.get(position);
            }
            // Sticker cells show only the image; other cells show the user's picture in imageView,
            // with the frame or slogan loaded into frame_img.
            if (mainpos == 3) {
                ImageLoader.getInstance().displayImage(imagePath, holder.imageView, options, new SimpleImageLoadingListener() {
                });
            } else {
                // A set Constant.newUri takes precedence over the bitmap passed to the
                // constructor.
                if (Constant.newUri != null) {
                    holder.imageView.setImageURI(Constant.newUri);
                } else {
                    holder.imageView.setImageBitmap(bmpImageMain);
                }
                ImageLoader.getInstance().displayImage(imagePath, holder.frame_img, options, new SimpleImageLoadingListener() {
                });
            }
            // The path is rebuilt at tap time from the holder's current adapter position, with the
            // same offline rule used for display.
            holder.itemView.setOnClickListener(v -> {
                if (isFree) {
                    if (baseListener != null) {
                        String selectedPath;
                        if (isOffline) {
                            selectedPath = list_image.get(holder.getAdapterPosition());
                        } else {
                            selectedPath = "http://cdn.example/" + list_image.get(holder.getAdapterPosition());
                        }
                        // The first matching interface wins, in this order; a listener
                        // implementing none of them is not notified.
                        if (baseListener instanceof StickerSelectedListener) {
                            ((StickerSelectedListener) baseListener).onStickerSelected(selectedPath);
                        } else if (baseListener instanceof SloganSelectedListener) {
                            ((SloganSelectedListener) baseListener).onSloganSelected(selectedPath);
                        } else if (baseListener instanceof LangSloganSelectedListener) {
                            ((LangSloganSelectedListener) baseListener).onLangSloganSelected(selectedPath);
                        } else if (baseListener instanceof FrameSelectedListener) {
                            ((FrameSelectedListener) baseListener).onFrameSelected(selectedPath);
                        }
                    }
                } else {
                    selectStoreItem();
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
            onBindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // One cell per path in the list given to the constructor.
            return list_image.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView, frame_img;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                // frame_img is looked up by the slogan_img id in every layout, including the frame
                // layout.
                frame_img = itemView.findViewById(R.id.slogan_img);
            }
        }
    }

}
