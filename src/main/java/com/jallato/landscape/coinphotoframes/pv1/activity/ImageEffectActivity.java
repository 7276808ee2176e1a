/*
 * Runs the photo editing screen. A picked photo is shown as the base image, the user layers a
 * slogan or frame overlay, image stickers and styled text stickers over it, and the composed
 * StickerView is then captured as a PNG. Toolbar taps go through setSelectedTab, which sends every
 * third tap through an interstitial ad before startSelectedTabAction opens a picker fragment, the
 * gallery or the text editor. Pickers report back through four listener fields: a slogan or frame
 * choice fills slogan_img or frame_img and removes its picker, while a sticker choice adds a
 * sticker. Saving captures the view and writes it with saveBitmap, then either finishes or opens
 * SaveImageActivity, depending on saveMode.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.animation.LayoutTransition;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.AppController;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.fragment.Fragment_Text;
import com.jallato.landscape.coinphotoframes.pv1.fragment.StickerFragment;
import com.jallato.landscape.coinphotoframes.pv1.listener.FrameSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.LangSloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.SloganSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.listener.StickerSelectedListener;
import com.jallato.landscape.coinphotoframes.pv1.utils.AlertDialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.utils.DialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.views.ColorSeekBar;
import com.jallato.landscape.coinphotoframes.pv1.views.CustomViewPager;
import com.valvalio.allmodules.common_libs.CommonLibrary;
import com.valvalio.allmodules.dpstatusenglish.DialogView_Window;
import com.valvalio.allmodules.dpstatusenglish.MultiTouchListener;
import com.valvalio.allmodules.dpstatusenglish.StickerTextView;
import com.valvalio.allmodules.imagesavelib.SaveImageActivity;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.valvalio.allmodules.stickerview.DrawableSticker;
import com.valvalio.allmodules.stickerview.Sticker;
import com.valvalio.allmodules.stickerview.StickerView;
import com.valvalio.allmodules.stickerview.TextSticker;
import com.google.android.gms.ads.AdListener;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds the editor state that all handlers share. The showingFragment flags, temp_sticker,
 * saveMode and adCount decide what the next tap, Done or back press does, so each handler must
 * keep them in step with what is on screen.
 */
public class ImageEffectActivity extends BaseActivity {

    /**
     * Request code for the gallery pick started by tab 0. A RESULT_OK answer is passed on to the
     * cropper in onActivityResult.
     */
    private static int IMG_RESULT = 1;
    /**
     * Request code under which a camera result is sent to the cropper using picUri.
     */
    private static final int RE_CAMERA = 4;
    /**
     * Last capture taken by saveImage, which is the bitmap handed to saveBitmap.
     */
    Bitmap bim;
    /**
     * Request code that is checked together with result code 11 to add a text sticker from the
     * "categoryData" extra.
     */
    int IMAGE_PICKER = 10;
    /**
     * Request code for CategoryGridView, which icon3 starts. Result code 11 carries the chosen
     * text back.
     */
    int categoryRequestCode = 13;
    /**
     * galleryUriImage1 holds the latest base image URI, taken from the launch extras or from a
     * crop. savedImageUri is the last file saveBitmap registered, and it is returned again when a
     * later save has nothing to write.
     */
    Uri picUri, savedImageUri, galleryUriImage, galleryUriImage1, ImageUri;
    RelativeLayout icon3, parentView, load_layout, icon6, eraseLayout, adView, textFullLayout;
    TextView percentage, erase, icon3_text, app;
    Context context;
    DialogView_Window dialog;
    SeekBar filterSeek;
    ImageView slogan_img, frame_img, bottom_img;
    ImageButton remove, stickers, backRelative, share, addText, gallery2;
    private CustomViewPager viewPagerText;
    StickerView stickerView;
    String manufacturer;
    ArrayList<View> mViews, mViews1;
    HorizontalScrollView scrollView, imageColorScrollbar;
    RelativeLayout relSeekBar;
    /**
     * One picker fragment per kind, each a StickerFragment added to R.id.source_fragment. Each
     * stays null until first opened and is checked with isVisible before removal.
     */
    private StickerFragment stickerFragment, frameFragment, sloganFragment, langSloganFragment;
    int MAX_IMAGE_DIMENSION;
    private ImageEffectActivity localActivity;
    private ProgressBar progressBar;
    /**
     * Each showingFragment flag is set when its picker is added and cleared when it is removed, so
     * a second tap cannot add the same picker twice. isHomeResourceSelected comes from the launch
     * extras and means a category was already chosen before this screen opened.
     */
    private boolean showingFragmentSticker, isHomeResourceSelected;
    private boolean showingFragmentSlogan, showingFragmentLangSlogan;
    private boolean showingFragmentFrame;
    private LinearLayout layoutSeekBars;
    /**
     * cat_type picks which picker onCreate opens for a home selection: 0 frame, 1 language slogan,
     * 2 slogan, 3 sticker. The same numbers are passed as the type argument of each
     * StickerFragment.
     */
    int width, height, cat_pos, cat_type;
    private EditText addTxtEditText;
    private InputMethodManager inputMethodManager;
    /**
     * bmpImageMain is the base photo loaded in onCreate and handed to the slogan, language slogan
     * and frame pickers. When it is null, those tabs show an error and finish. OriginalImages is
     * the working bitmap of decodeUri.
     */
    Bitmap OriginalImages, bmpImageMain;
    /**
     * Alpha applied to slogan_img, equal to 255 minus the filterSeek progress.
     */
    int filterSeekVal;
    /**
     * Loader options shared by every overlay load: a placeholder while loading, no_image for empty
     * or failed URIs, memory and disk caching, and EXIF orientation applied.
     */
    private DisplayImageOptions options;
    LayoutTransition lt, lt1;


    /**
     * Asks the runtime to run pending finalizers and collect garbage before memory-heavy steps
     * such as opening a picker, and again in onDestroy. Both calls are only requests to the
     * runtime, so no amount of freed memory follows from them.
     */
    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Binds views and handlers, loads the base photo from the launch extras, and, when a category
     * was chosen before launch, opens that picker right away. Everything the later handlers use
     * must be bound here, because none of them looks views up again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_effect);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        localActivity = this;
        // Built before any listener can call displayImage, since every overlay load passes these
        // options.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        bottom_img = (ImageView) findViewById(R.id.bottom_img);
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);


        // resultUri is the photo to edit; isHomeResourceSelected, cat_type and cat_pos describe a
        // category picked earlier. Without extras no base bitmap is loaded, so tabs 1 to 3 later
        // show an error and close the screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Uri resultUri = extras.getParcelable("resultUri");
            isHomeResourceSelected = extras.getBoolean("isHomeResourceSelected");
            cat_type = extras.getInt("cat_type");
            cat_pos = extras.getInt("cat_pos");
            if (resultUri != null) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                try {
                    // Loaded synchronously on the main thread because bmpImageMain is needed just
                    // below. An OutOfMemoryError is caught along with exceptions and leaves
                    // bmpImageMain null.
                    bmpImageMain = ImageLoader.getInstance().loadImageSync(resultUri.toString());
                } catch (OutOfMemoryError | Exception outMemory) {
                    outMemory.printStackTrace();
                }

                // The ImageView decodes the URI on its own, so the preview can still show when
                // bmpImageMain failed to load.
                bottom_img.setImageURI(resultUri);
                galleryUriImage1 = resultUri;
            }
        }
        manufacturer = Build.MANUFACTURER;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mViews = new ArrayList<>();
        mViews1 = new ArrayList<>();


        context = ImageEffectActivity.this;
        eraseLayout = (RelativeLayout) findViewById(R.id.erase_layout);
        backRelative = (ImageButton) findViewById(R.id.backreletive);
        // Finishes directly, skipping the save prompt that the system back key reaches through
        // onBackPressed.
        backRelative.setOnClickListener(v -> finish());
        layoutSeekBars = (LinearLayout) findViewById(R.id.layoutSeekBars);
        stickerView = (StickerView) findViewById(R.id.parentRootLayout);


        // lt has appearing animations disabled and lt1 has disappearing animations disabled.
        lt = new LayoutTransition();
        lt1 = new LayoutTransition();
        lt.disableTransitionType(LayoutTransition.APPEARING);
        lt1.disableTransitionType(LayoutTransition.DISAPPEARING);
        dialog = new DialogView_Window(context);
        icon3 = (RelativeLayout) findViewById(R.id.icon3);
        // The text chosen in CategoryGridView comes back under categoryRequestCode and is added as
        // a text view in onActivityResult.
        icon3.setOnClickListener(v -> startActivityForResult(new Intent(context, CategoryGridView.class), categoryRequestCode));
        icon6 = (RelativeLayout) findViewById(R.id.icon6);
        // Clears any sticker selection first, so the capture is taken with nothing selected. It
        // then saves in mode 1, which opens SaveImageActivity instead of finishing.
        icon6.setOnClickListener(v -> {
            removeGalleryView();
            saveMode = 1;
            saveImage();
        });
        gallery2 = (ImageButton) findViewById(R.id.gallery2);
        gallery2.setOnClickListener(v -> setSelectedTab(0));
        icon3_text = (TextView) findViewById(R.id.newSloganAdd);
        stickers = (ImageButton) findViewById(R.id.stickers);
        ImageButton slogan_btn = (ImageButton) findViewById(R.id.slogan_btn);
        ImageButton imgLangSlogan = (ImageButton) findViewById(R.id.imgLangSlogan);
        ImageButton btnFrame = (ImageButton) findViewById(R.id.btnFrame);

        share = (ImageButton) findViewById(R.id.save_image);
        slogan_img = (ImageView) findViewById(R.id.slogan_img);
        // Tapping the slogan overlay brings back its color row and alpha seek bar, which
        // removeGalleryView hides.
        slogan_img.setOnClickListener(v -> {
            imageColorScrollbar.setVisibility(View.VISIBLE);
            filterSeek.setVisibility(View.VISIBLE);
        });
        frame_img = (ImageView) findViewById(R.id.frame_img);

        filterSeek = (SeekBar) findViewById(R.id.filterseek);
        // SRC_IN keeps each drawable's shape and replaces its color with white.
        filterSeek.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        filterSeek.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);


        remove = (ImageButton) findViewById(R.id.remove);
        erase = (TextView) findViewById(R.id.erase);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
        app = (TextView) findViewById(R.id.app);
        load_layout = (RelativeLayout) findViewById(R.id.load_layout1);
        percentage = (TextView) findViewById(R.id.percentage1);
        load_layout.setVisibility(View.INVISIBLE);
        addText = (ImageButton) findViewById(R.id.addText);


        imageColorScrollbar = (HorizontalScrollView) findViewById(R.id.image_color);
        relSeekBar = (RelativeLayout) findViewById(R.id.relative_seek_bar);
        // Screen size in pixels is read once here; MAX_IMAGE_DIMENSION below reuses the width.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Offers to hide the app, remove and erase views after an interstitial; see
        // confirmLockClickAction.
        eraseLayout.setOnClickListener(v -> showRemoveWaterMarkDialog());


        // Same save path as icon6: clear the selection, set mode 1, then capture and save.
        share.setOnClickListener(v -> {
            removeGalleryView();
            saveMode = 1;
            saveImage();
        });

        /*Methods to Bind Views*/
        bindTextStickerView();
        // Tab indices are 0 gallery, 1 slogan, 2 language slogan, 3 frame, 4 text and 5 stickers,
        // as handled in startSelectedTabAction.
        slogan_btn.setOnClickListener(v -> setSelectedTab(1));
        imgLangSlogan.setOnClickListener(v -> setSelectedTab(2));
        btnFrame.setOnClickListener(v -> setSelectedTab(3));
        MAX_IMAGE_DIMENSION = width;



        bottom_img.setOnTouchListener((v, event) -> {
            imageColorScrollbar.setVisibility(View.INVISIBLE);
            filterSeek.setVisibility(View.INVISIBLE);
            removeGalleryView();
            return true;
        });
        bottom_img.setOnTouchListener(new MultiTouchListener(true, true, true, localActivity, true));

        addText.setOnClickListener(v -> setSelectedTab(4));
        stickers.setOnClickListener(v -> setSelectedTab(5));
        AppController.img_effect = this;
        filterSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Inverted so that moving the bar right fades the overlay. For example, progress 0
                // gives alpha 255 (opaque) and progress 55 gives 200.
                filterSeekVal = 255 - progress;
                slogan_img.setImageAlpha(filterSeekVal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // A category picked before launch opens its picker at once. Stickers need no base bitmap,
        // so cat_type 3 opens even when bmpImageMain is null. The other types close the screen
        // with a message when it is null, and any other cat_type opens nothing.
        if (isHomeResourceSelected) {
            if (cat_type == 3) {
                openStickerView();
            } else {
                if (bmpImageMain != null) {
                    if (cat_type == 2) {
                        openSloganView(bmpImageMain);
                    } else if (cat_type == 0) {
                        openFrameView(bmpImageMain);
                    } else if (cat_type == 1) {
                        openLangSloganView(bmpImageMain);
                    }
                } else {
                    Toast.makeText(localActivity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }




    /*Load Ad Counter*/
    int adCount;


    /**
     * Counts every toolbar tap in adCount. Every third tap (3, 6, 9 and so on) goes through the
     * interstitial first; the others run at once. Example: taps one and two open directly, and tap
     * three waits for the ad to be dismissed or to fail.
     */
    void setSelectedTab(final int index) {
        ++adCount;
        if (adCount % 3 == 0) {
            confirmSelectTabAction(index, true);
        } else {
            startSelectedTabAction(index);
        }
    }

    /**
     * With a connection, the tab action runs only from the ad listener, after the interstitial is
     * dismissed or reports an error. Without a connection it runs directly. If requesting the ad
     * throws, the exception is printed and the tab action does not run.
     */
    private void confirmSelectTabAction(final int index, boolean showAd) {
        if (ConnectivityChangeReceiver.isConnected()) {
            try {
                AdsManager.GoToNextActivity(ImageEffectActivity.this, new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        startSelectedTabAction(index);
                    }

                    @Override
                    public void onError(Ad ad, AdError e) {
                        startSelectedTabAction(index);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                startSelectedTabAction(index);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }


    /**
     * Runs the action for a tab index; an unknown index does nothing. Tabs 1 to 3 need
     * bmpImageMain and close the screen with a message when it is null.
     */
    private void startSelectedTabAction(int index) {
        switch (index) {
            case 0:
                // The picked image comes back under IMG_RESULT and goes on to the cropper.
                Intent inst = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(inst, IMG_RESULT);
                break;
            case 1:
                if (bmpImageMain != null) {
                    openSloganView(bmpImageMain);
                } else {
                    Toast.makeText(localActivity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 2:
                if (bmpImageMain != null) {
                    openLangSloganView(bmpImageMain);
                } else {
                    Toast.makeText(localActivity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 3:
                if (bmpImageMain != null) {
                    openFrameView(bmpImageMain);
                } else {
                    Toast.makeText(localActivity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 4:

                // Tab 4 hides the other control rows and shows the full-screen text editor.
                // temp_sticker is cleared so that the next Done adds a new text sticker instead of
                // rewriting the last one edited.
                removeGalleryView();
                imageColorScrollbar.setVisibility(View.INVISIBLE);
                filterSeek.setVisibility(View.INVISIBLE);

                scrollView.setVisibility(View.INVISIBLE);
                textFullLayout.setVisibility(View.VISIBLE);
                Fragment_Text.setDefaultValues(addTxtEditText, localActivity);
                temp_sticker = null;
                freeMemory();

                break;
            case 5:
                openStickerView();
                break;
        }

    }
    /*Load Ad Counter*/


    @Override
    public void onStart() {
        // A banner is added on every start, and onStop removes all of adView's children, so
        // returning to the screen does not stack banners. adView is looked up here because onStop
        // needs it.
        super.onStart();
        adView = (RelativeLayout) findViewById(R.id.adView);
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries three banner sources in order: setAdmobBanner, then setFbBanner when that fails to
     * load, then setStartAppBanner when that reports an error. Each failure callback calls this
     * method again with the next flag pair. (false, false) is the last step and has no further
     * fallback.
     */
    private void loadBannerAd(boolean loadAdmob, boolean loadFacebook) {
        try {
            if (loadAdmob) {
                adView.addView(AdsManager.setAdmobBanner(ImageEffectActivity.this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, true);
                    }
                }));
            } else if (loadFacebook) {
                adView.addView(AdsManager.setFbBanner(ImageEffectActivity.this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, false);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                }));
            } else {
                adView.addView(AdsManager.setStartAppBanner(ImageEffectActivity.this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            // Clears the banner added in onStart; any exception here is ignored.
            adView.removeAllViews();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the slogan controls and sticker bars, then adds the sticker picker unless one is
     * already showing. Unlike the other pickers, it needs no base bitmap.
     */
    private void openStickerView() {
        freeMemory();
        removeGalleryView();
        relSeekBar.setVisibility(View.INVISIBLE);
        imageColorScrollbar.setVisibility(View.INVISIBLE);
        filterSeek.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        if (!showingFragmentSticker) {
            showingFragmentSticker = true;
            progressBar.setVisibility(View.VISIBLE);
            verifyStickerData();
        }
    }

    /**
     * Opens the slogan picker with the base bitmap. The showingFragmentSlogan guard stops a
     * repeated tap from adding a second copy; the guard is reset only when the picker is removed.
     */
    private void openSloganView(Bitmap bitmap) {
        freeMemory();
        relSeekBar.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        imageColorScrollbar.setVisibility(View.INVISIBLE);
        filterSeek.setVisibility(View.INVISIBLE);

        removeGalleryView();
        if (!showingFragmentSlogan) {
            showingFragmentSlogan = true;
            progressBar.setVisibility(View.VISIBLE);
            verifySloganData(bitmap);
        }
    }

    /**
     * Works like openSloganView, but the language slogan picker opens only with a connection.
     * Offline it shows a snackbar and adds nothing.
     */
    private void openLangSloganView(Bitmap bitmap) {
        freeMemory();
        relSeekBar.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        imageColorScrollbar.setVisibility(View.INVISIBLE);
        filterSeek.setVisibility(View.INVISIBLE);

        removeGalleryView();
        if (ConnectivityChangeReceiver.isConnected()) {
            if (!showingFragmentLangSlogan) {
                showingFragmentLangSlogan = true;
                progressBar.setVisibility(View.VISIBLE);
                verifyLangSloganData(bitmap);
            }
        } else {
            Snackbar.make(parentView, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the frame picker with the base bitmap, guarded by showingFragmentFrame.
     */
    private void openFrameView(Bitmap bitmap) {
        freeMemory();
        relSeekBar.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        imageColorScrollbar.setVisibility(View.INVISIBLE);
        filterSeek.setVisibility(View.INVISIBLE);

        removeGalleryView();
        if (!showingFragmentFrame) {
            showingFragmentFrame = true;
            progressBar.setVisibility(View.VISIBLE);
            verifyFrameData(bitmap);
        }
    }

    /**
     * Text sticker being edited. It is set by a double tap or after Done adds a new sticker, and
     * cleared by tab 4 and when a text sticker is deleted. While it is non-null, Done rewrites it
     * instead of adding a new sticker.
     */
    private TextSticker temp_sticker = null;

    /**
     * Builds the text editor: a four-page ViewPager of Fragment_Text pages with icon tabs, plus
     * the StickerView listener that opens controls for a touched sticker. It must run in onCreate
     * before any tab can show textFullLayout or call startTextDoneAction.
     */
    private void bindTextStickerView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        addTxtEditText = (EditText) findViewById(R.id.addTxtEditText);
        textFullLayout = (RelativeLayout) findViewById(R.id.textFullLayout);
        ViewGroup tabRoot = (ViewGroup) findViewById(R.id.tabTextSticker);
        // The pager layout is inflated into tabTextSticker first, so the findViewById calls below
        // can find the pager and its tab strip.
        tabRoot.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, tabRoot, false));
        viewPagerText = (CustomViewPager) findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout viewPagerTabText = (SmartTabLayout) findViewById(R.id.view_pager_text_sticker);
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        viewPagerText.setPagingEnabled(false);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTabText.getContext());
        // Gives each tab an icon by position: 0 keyboard, 1 font style, 2 font color, 3 adjust.
        // Any other position throws, so the tab count must stay at the four items added below.
        viewPagerTabText.setCustomTabView((container, position, adapter) -> {
            ImageView tab = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
            switch (position) {
                case 0:
                    tab.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_btn));
                    break;
                case 1:
                    tab.setImageDrawable(getResources().getDrawable(R.drawable.font_style_btn));
                    break;
                case 2:
                    tab.setImageDrawable(getResources().getDrawable(R.drawable.font_color_btn));
                    break;
                case 3:
                    tab.setImageDrawable(getResources().getDrawable(R.drawable.adjust_btn));
                    break;

                default:
                    throw new IllegalStateException("Invalid imagePosition: " + position);
            }
            return tab;
        });
        // Four Fragment_Text entries under the same title. Which controls each page shows is
        // decided inside Fragment_Text.
        FragmentPagerItems tapTextItems = new FragmentPagerItems(localActivity);
        tapTextItems.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        tapTextItems.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        tapTextItems.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        tapTextItems.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));

        FragmentPagerItemAdapter adapterText = new FragmentPagerItemAdapter(getSupportFragmentManager(), tapTextItems);
        viewPagerText.setAdapter(adapterText);
        viewPagerTabText.setViewPager(viewPagerText);
        // Starts on page 1 so the keyboard is not raised when the editor opens; page 0 is the only
        // page that shows it.
        viewPagerText.setCurrentItem(1, true);
        viewPagerText.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
                } else {
                    Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stickerView.setStickerIcons(this, false, true, true, true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only text stickers react to a click.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Hides the color and opacity bars whenever any sticker is deleted. Clearing
                // temp_sticker for a text sticker makes the next Done add a new sticker instead of
                // writing to the deleted one.
                layoutSeekBars.setVisibility(View.GONE);
                if (sticker instanceof TextSticker) {
                    temp_sticker = null;
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                layoutSeekBars.setVisibility(View.GONE);
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                layoutSeekBars.setVisibility(View.GONE);
            }


            // Opens the color and opacity bars for the touched sticker. Both bars start at the
            // values saved on that sticker. Their listeners write to
            // stickerView.getHandlingSticker() and store the new positions back on it, so the next
            // opening restores them.
            @Override
            public void onStickerOpacityClicked(@NonNull Sticker sticker) {
                ColorSeekBar colorSeekBar = (ColorSeekBar) findViewById(R.id.sticker_seekBar1);
                colorSeekBar.setColorBarPosition(sticker.getColor_bar_pos());
                colorSeekBar.setOnColorChangeListener((position, value, color) -> {
                    Sticker sticker1 = stickerView.getHandlingSticker();
                    // SRC_ATOP tints only the sticker's non-transparent pixels and keeps its
                    // shape.
                    sticker1.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    sticker1.setColor_bar_pos((int) colorSeekBar.getColorBarValue());
                    stickerView.invalidate();
                });
                DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) findViewById(R.id.sticker_seekBar2);
                discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                        Sticker sticker1 = stickerView.getHandlingSticker();
                        sticker1.getDrawable().setAlpha(seekBar.getProgress());
                        sticker1.setOpacity_seek2(seekBar.getProgress());
                        stickerView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    }


                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    }
                });
                discreteSeekBar.setProgress(sticker.getOpacity_seek2());

                // The slogan controls are hidden so that only one control row shows at a time.
                imageColorScrollbar.setVisibility(View.INVISIBLE);
                filterSeek.setVisibility(View.INVISIBLE);
                layoutSeekBars.setVisibility(View.VISIBLE);
            }


            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Double-tapping a text sticker reopens the editor with its text, font, color,
                // alpha and background. The sticker is kept in temp_sticker so Done updates it in
                // place. The background alpha converts a percent to 0..255: for example,
                // opacityBGProgress 50 gives round(127.5) = 128.
                if (sticker instanceof TextSticker) {
                    temp_sticker = (TextSticker) sticker;
                    textFullLayout.setVisibility(View.VISIBLE);
                    addTxtEditText.setText(temp_sticker.getText());
                    addTxtEditText.setTypeface(temp_sticker.getTypeface());
                    addTxtEditText.setTextColor(temp_sticker.getTextColor());
                    addTxtEditText.getPaint().setAlpha(temp_sticker.getAlpha());
                    addTxtEditText.setBackground(temp_sticker.getDrawable());
                    addTxtEditText.getBackground().setAlpha(Math.round((Fragment_Text.opacityBGProgress / 100f) * 255));
                    viewPagerText.setCurrentItem(1, true);
                }
            }
        });
    }

    /**
     * Done handler bound from the layout; the View argument is not read.
     */
    public void addTextSticker(View view) {
        startTextDoneAction();
    }

    /**
     * Turns the editor's content into a text sticker, updating temp_sticker when it is set and
     * otherwise adding a new one. Empty text changes no sticker but still closes the editor. The
     * background bitmap uses the edit text's last measured size, so the edit text must have been
     * laid out with a non-zero size.
     */
    private void startTextDoneAction() {
        TextSticker sticker1;
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
        // viewBG is a helper view, resized to the edit text, that renders the tiled background
        // into a bitmap.
        View v = findViewById(R.id.viewBG);
        Bitmap bm;
        String text = addTxtEditText.getText().toString();
        int viewWidth = addTxtEditText.getMeasuredWidth();
        int viewHeight = addTxtEditText.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                v.getLayoutParams();
        params.height = viewHeight;
        params.width = viewWidth;
        v.setLayoutParams(params);
        v.requestLayout();

        // Both branches below build the background in the same way. When bgStatus is off, the
        // transparent_background drawable loaded above is kept.
        if (!addTxtEditText.getText().toString().equals("")) {
            if (temp_sticker != null) {
                temp_sticker.setText(text);
                temp_sticker.setTypeface(addTxtEditText.getTypeface());
                temp_sticker.setTextColor(addTxtEditText.getCurrentTextColor());
                Drawable drawable2, drawable3;
                // currentBg 0 means a tinted stroke_rect. Any other value treats bgColor as a
                // drawable resource id whose image is tiled.
                if (Fragment_Text.bgStatus) {
                    if (Fragment_Text.currentBg == 0) {
                        drawable = localActivity.getResources().getDrawable(R.drawable.stroke_rect);
                        // A LightingColorFilter with the same color as multiplier and addend
                        // multiplies each channel by it and then adds it, pushing the shape toward
                        // that color.
                        ColorFilter filter = new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor);
                        drawable.setColorFilter(filter);
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        // A drawable can report -1 for its intrinsic size, and createBitmap
                        // rejects sizes below 1. Both sizes are therefore clamped to 1 before the
                        // result is scaled up to the edit text size.
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        bm = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bm);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        // Scaled to the edit text size so the background matches the text box.
                        // Alpha is the background percent mapped to 0..255; for example, 40 gives
                        // round(102.0) = 102.
                        drawable2 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bm, viewWidth, viewHeight, true));
                        drawable2.setAlpha(Math.round((Fragment_Text.opacityBGProgress / 100f) * 255));
                        drawable = drawable2;
                    } else {
                        // Here bgColor is a drawable id. It is decoded and tiled on viewBG, and
                        // the view is then drawn into a bitmap of the edit text size.
                        drawable3 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor));
                        ((BitmapDrawable) drawable3).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        v.setBackground(drawable3);
                        bm = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); // Create a new bitmap with the view size
                        Canvas canvas = new Canvas(bm);              // Create a new canvas based on the bitmap
                        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()); // Lay out the original view
                        v.draw(canvas);                              // Draw the view onto the new canvas
                        drawable2 = new BitmapDrawable(getResources(), bm);
                        drawable2.setAlpha(Math.round((Fragment_Text.opacityBGProgress / 100f) * 255));
                        drawable = drawable2;
                    }
                }
                temp_sticker.setDrawable(drawable);
                temp_sticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY, Fragment_Text.shadowColor);
                // Edits keep the alpha already set on the edit text paint, while a new sticker in
                // the other branch takes its alpha from opacityTxtProgress.
                temp_sticker.setAlpha(addTxtEditText.getPaint().getAlpha());
                temp_sticker.resizeText();
                stickerView.invalidate();
            } else {
                Drawable drawable2, drawable3;
                if (Fragment_Text.bgStatus) {
                    if (Fragment_Text.currentBg == 0) {
                        drawable = localActivity.getResources().getDrawable(R.drawable.stroke_rect);
                        ColorFilter filter = new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor);
                        drawable.setColorFilter(filter);
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        bm = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bm);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        drawable2 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bm, viewWidth, viewHeight, true));
                        drawable2.setAlpha(Math.round((Fragment_Text.opacityBGProgress / 100f) * 255));
                        drawable = drawable2;
                    } else {
                        drawable3 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor));
                        ((BitmapDrawable) drawable3).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        v.setBackground(drawable3);
                        bm = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); // Create a new bitmap with the view size
                        Canvas canvas = new Canvas(bm);              // Create a new canvas based on the bitmap
                        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()); // Lay out the original view
                        v.draw(canvas);                              // Draw the view onto the new canvas
                        drawable2 = new BitmapDrawable(getResources(), bm);
                        drawable2.setAlpha(Math.round((Fragment_Text.opacityBGProgress / 100f) * 255));
                        drawable = drawable2;
                    }
                }
                // The new sticker is added before styling. temp_sticker then points at it, so a
                // later Done edits this sticker.
                sticker1 = new TextSticker(getApplicationContext());
                sticker1.setDrawable(drawable);
                sticker1.setText(text);
                sticker1.resizeText();
                stickerView.addSticker(sticker1);
                temp_sticker = sticker1;
                temp_sticker.setTypeface(addTxtEditText.getTypeface());

                temp_sticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY, Fragment_Text.shadowColor);
                // Text color is applied only when currentColor is 0; otherwise the sticker keeps
                // the color TextSticker starts with.
                if (Fragment_Text.currentColor == 0) {
                    temp_sticker.setTextColor(Fragment_Text.txtColor);
                }
                // opacityTxtProgress is a percent: 100 gives 255, and 60 gives round(153.0) = 153.
                temp_sticker.setAlpha(Math.round((Fragment_Text.opacityTxtProgress / 100f) * 255));
                stickerView.invalidate();
            }
            // viewBG returns to wrap content once its fixed size has served the render.
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.requestLayout();
        }
        // Closes the editor, dropping the keyboard only if page 0 had raised it, and resets to
        // page 1 for the next opening.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
            if (viewPagerText.getCurrentItem() == 0) {
                Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
            }
            viewPagerText.setCurrentItem(1);
        }

    }

    /**
     * Closes the text editor without changing any sticker, used by back press.
     */
    private void disableTextLayout() {
        if (viewPagerText.getCurrentItem() == 0) {
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
        }
        textFullLayout.setVisibility(View.GONE);
        viewPagerText.setCurrentItem(1, true);
    }

    /*Load Slogan Fragment*/
    private void verifySloganData(Bitmap bitmap) {
        // The picker is told it was opened from a home selection only when the launch category is
        // this picker's type, 2.
        boolean isHomeResourceSelected1 = false;
        if (isHomeResourceSelected && cat_type == 2) {
            isHomeResourceSelected1 = true;
        }
        // A new fragment is created on every open and replaces the previous instance in the field.
        sloganFragment = new StickerFragment(sloganSelectedListener, isHomeResourceSelected1, 2, bitmap);
        progressBar.setVisibility(View.GONE);
        startFragmentSloganData();
    }

    private void startFragmentSloganData() {
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, sloganFragment).commitAllowingStateLoss();
    }


    /**
     * Works like verifySloganData, for the language slogan picker of type 1.
     */
    private void verifyLangSloganData(Bitmap bitmap) {
        boolean isHomeResourceSelected1 = false;
        if (isHomeResourceSelected && cat_type == 1) {
            isHomeResourceSelected1 = true;
        }
        langSloganFragment = new StickerFragment(langSloganSelectedListener, isHomeResourceSelected1, 1, bitmap);
        progressBar.setVisibility(View.GONE);
        startFragmentLangSloganData();
    }

    private void startFragmentLangSloganData() {
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, langSloganFragment).commitAllowingStateLoss();
    }
    /*Load Slogan Fragment*/


    /*Load Sticker Fragment*/
    private void verifyStickerData() {
        // Sticker picker, type 3; it receives no bitmap.
        boolean isHomeResourceSelected1 = false;
        if (isHomeResourceSelected && cat_type == 3) {
            isHomeResourceSelected1 = true;
        }
        stickerFragment = new StickerFragment(stickerSelectedListener, isHomeResourceSelected1, 3, null);
        progressBar.setVisibility(View.GONE);
        startFragmentStickerData();
    }

    private void startFragmentStickerData() {
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, stickerFragment).commitAllowingStateLoss();
    }
    /*Load Sticker Fragment*/


    /*Load Frame Fragment*/
    private void verifyFrameData(Bitmap bitmap) {
        // Frame picker, type 0.
        boolean isHomeResourceSelected1 = false;
        if (isHomeResourceSelected && cat_type == 0) {
            isHomeResourceSelected1 = true;
        }
        frameFragment = new StickerFragment(frameSelectedListener, isHomeResourceSelected1, 0, bitmap);
        progressBar.setVisibility(View.GONE);
        startFragmentFrameData();
    }

    private void startFragmentFrameData() {
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, frameFragment).commitAllowingStateLoss();
    }
    /*Load Frame Fragment*/


    @Override
    public void onBackPressed() {
        // Back closes the first open layer in this order: the sticker, slogan, language slogan and
        // frame pickers, then the text editor, then the slogan color controls. Only when none of
        // these is open does it ask whether to save. Closing a picker also resets its
        // showingFragment flag so it can be opened again.
        if (stickerFragment != null && stickerFragment.isVisible()) {
            showingFragmentSticker = false;
            getSupportFragmentManager().beginTransaction().remove(stickerFragment).commitAllowingStateLoss();
        } else if (sloganFragment != null && sloganFragment.isVisible()) {
            showingFragmentSlogan = false;
            getSupportFragmentManager().beginTransaction().remove(sloganFragment).commitAllowingStateLoss();
            imageColorScrollbar.setVisibility(View.GONE);
            filterSeek.setVisibility(View.GONE);

        } else if (langSloganFragment != null && langSloganFragment.isVisible()) {
            showingFragmentLangSlogan = false;
            getSupportFragmentManager().beginTransaction().remove(langSloganFragment).commitAllowingStateLoss();
            imageColorScrollbar.setVisibility(View.GONE);
            filterSeek.setVisibility(View.GONE);
        } else if (frameFragment != null && frameFragment.isVisible()) {
            showingFragmentFrame = false;
            getSupportFragmentManager().beginTransaction().remove(frameFragment).commitAllowingStateLoss();
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            disableTextLayout();
        } else if (imageColorScrollbar.getVisibility() == View.VISIBLE || filterSeek.getVisibility() == View.VISIBLE) {
            imageColorScrollbar.setVisibility(View.GONE);
            filterSeek.setVisibility(View.GONE);
        } else {
            backButtonAlertBuilder();
        }
    }

    private void backButtonAlertBuilder() {
        // Yes saves in mode 0, which shows a toast and finishes. No finishes without saving.
        // Cancel only closes the dialog.
        DialogHelper.confirmActionDialog(localActivity, "Would you like to save image ?", "", "Yes", "No", "Cancel", new AlertDialogHelper.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                saveMode = 0;
                saveImage();
            }

            @Override
            public void onNegativeClick(int from) {
                finish();
            }

            @Override
            public void onNeutralClick(int i) {

            }

        });
    }

    /*Start with Slogan View*/
    final SloganSelectedListener sloganSelectedListener = new SloganSelectedListener() {
        @Override
        public void onSloganSelected(String path) {
            // A chosen slogan shows in slogan_img together with its color row and alpha bar, and
            // frame_img is hidden, so a slogan and a frame overlay replace each other. The load is
            // asynchronous, and the picker is removed right after the request is made.
            imageColorScrollbar.setVisibility(View.VISIBLE);
            filterSeek.setVisibility(View.VISIBLE);
            slogan_img.setVisibility(View.VISIBLE);
            frame_img.setVisibility(View.GONE);
            try {
                ImageLoader.getInstance().displayImage(path, slogan_img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } catch (OutOfMemoryError | Exception outMemory) {
                outMemory.printStackTrace();
            }
            if (sloganFragment != null && sloganFragment.isVisible()) {
                showingFragmentSlogan = false;
                getSupportFragmentManager().beginTransaction().remove(sloganFragment).commitAllowingStateLoss();
            }
        }


        // Store selection does nothing here.
        @Override
        public void onSloganStoreSelected(int position) {
        }

        @Override
        public void onSloganClosed() {
            // Closing the picker without a choice only removes it and resets its flag.
            if (sloganFragment != null && sloganFragment.isVisible()) {
                showingFragmentSlogan = false;
                getSupportFragmentManager().beginTransaction().remove(sloganFragment).commitAllowingStateLoss();
            }
        }
    };



    final LangSloganSelectedListener langSloganSelectedListener = new LangSloganSelectedListener() {
        @Override
        public void onLangSloganSelected(String path) {
            // Mirrors sloganSelectedListener for the language slogan picker. The loader call here
            // passes an extra null progress listener.
            imageColorScrollbar.setVisibility(View.VISIBLE);
            filterSeek.setVisibility(View.VISIBLE);
            slogan_img.setVisibility(View.VISIBLE);
            frame_img.setVisibility(View.GONE);
            try {
                ImageLoader.getInstance().displayImage(path, slogan_img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                }, null);
            } catch (OutOfMemoryError | Exception outMemory) {
                outMemory.printStackTrace();
            }
            if (langSloganFragment != null && langSloganFragment.isVisible()) {
                showingFragmentLangSlogan = false;
                getSupportFragmentManager().beginTransaction().remove(langSloganFragment).commitAllowingStateLoss();
            }
        }


        @Override
        public void onLangSloganStoreSelected(int position) {

        }

        @Override
        public void onLangSloganClosed() {
            if (langSloganFragment != null && langSloganFragment.isVisible()) {
                showingFragmentLangSlogan = false;
                getSupportFragmentManager().beginTransaction().remove(langSloganFragment).commitAllowingStateLoss();
            }
        }
    };

    /*Stop with Slogan View*/

    /*Start with Sticker View*/

    final StickerSelectedListener stickerSelectedListener = new StickerSelectedListener() {
        @Override
        public void onStickerSelected(String path) {
            // Loaded synchronously because the sticker is built right away. A failed load leaves
            // bitmap null, and nothing is added.
            Bitmap bitmap = null;
            try {
                bitmap = ImageLoader.getInstance().loadImageSync(path);
            } catch (OutOfMemoryError | Exception outMemory) {
                outMemory.printStackTrace();
            }

            if (bitmap != null) {
                // Pads the image with 50 px on the left and right and 100 px above and below by
                // drawing it at (50, 100) on a larger bitmap; for example, a 200 x 300 image
                // becomes 300 x 500. The picker stays open after a choice, so several stickers can
                // be added in a row.
                Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth() + 100, bitmap.getHeight() + 200, bitmap.getConfig());
                Canvas canvas = new Canvas(bmpWithBorder);
                canvas.drawBitmap(bitmap, 50, 100, null);
                Drawable drawable = new BitmapDrawable(getResources(), bmpWithBorder);
                DrawableSticker sticker = new DrawableSticker(drawable);
                stickerView.addSticker(sticker);
            }
            if (bitmap != null) {
                relSeekBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onStickerStoreSelected(int position) {

        }

        @Override
        public void onStickerClosed() {
            if (stickerFragment != null && stickerFragment.isVisible()) {
                showingFragmentSticker = false;
                getSupportFragmentManager().beginTransaction().remove(stickerFragment).commitAllowingStateLoss();
            }
        }
    };
    /*Stop with Sticker View*/

    /*Start with Frame View*/
    final FrameSelectedListener frameSelectedListener = new FrameSelectedListener() {
        @Override
        public void onFrameSelected(String path) {
            // Frames replace the slogan overlay: slogan_img is hidden and frame_img is shown.
            slogan_img.setVisibility(View.GONE);
            frame_img.setVisibility(View.VISIBLE);
            try {
                ImageLoader.getInstance().displayImage(path, frame_img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } catch (OutOfMemoryError | Exception outMemory) {
                outMemory.printStackTrace();
            }
            if (frameFragment != null && frameFragment.isVisible()) {
                showingFragmentFrame = false;
                getSupportFragmentManager().beginTransaction().remove(frameFragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void onFrameStoreSelected(int position) {

        }

        @Override
        public void onFrameClosed() {
            if (frameFragment != null && frameFragment.isVisible()) {
                showingFragmentFrame = false;
                getSupportFragmentManager().beginTransaction().remove(frameFragment).commitAllowingStateLoss();
            }
        }
    };
    /*Stop with Frame View*/

    public void showTextForEdit(StickerTextView v) {
        // Binds the dialog to this text view before showing it, so edits in the dialog apply to
        // it.
        setCurrentEdit(v);
        showDialog();
    }

    public void showDialog() {

        dialog.show();
    }

    /**
     * Captures the StickerView, with everything drawn inside it, at its measured size. The
     * selection is cleared first, and the background is set to white so transparent areas come out
     * white. A zero size makes createBitmap throw, which returns null.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            removeGalleryView();
            stickerView.setBackgroundColor(Color.WHITE);

            bitmap = Bitmap.createBitmap(stickerView.getMeasuredWidth(),
                    stickerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            stickerView.draw(c);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a PNG named "Profile Pic Maker_<millis>.png", then registers the path
     * with MediaStore. A failed write registers nothing and returns null. A null or recycled
     * bitmap writes nothing and returns the current savedImageUri unchanged, which is null if
     * nothing was saved yet.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        // Files go to a fixed "Profile Pic Maker" folder on external storage. The millisecond
        // suffix keeps names distinct between saves.
        if (bitmap != null && !bitmap.isRecycled()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Profile Pic Maker");
            folder.mkdirs();
            long ran = System.currentTimeMillis();
            File file = new File(folder, String.format(Locale.getDefault(), "%s_%d.png", "Profile Pic Maker", ran));
            FileOutputStream outputStream = null;
            boolean written = false;
            try {
                outputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect. written stays false if
                // compress fails or any step throws.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                written = false;
            } finally {
                // The return in finally decides the outcome for both paths, so a failed write
                // always ends with null.
                if (!written) {
                    return null;
                }
                try {
                    if (outputStream != null) {
                        try {
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            // savedImageUri is set before the MediaStore insert, so a failed
                            // insert still returns the file URI.
                            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        } catch (Exception e) {
                        }
                    } else {
                        ContentValues values = new ContentValues(3);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        savedImageUri = Uri.fromFile(file.getAbsoluteFile());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return savedImageUri;
            }

        }
        return savedImageUri;
    }

    /**
     * Connects to the media scanner when constructed, scans the one file once connected, and
     * disconnects when the scan completes. Creating an instance is the only call needed. A null
     * mime type leaves the type to the scanner.
     */
    final class MyMediaScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mConn;
        private String mFilename;
        private String mMimetype;

        MyMediaScannerConnectionClient(Context context, File file, String mimetype) {
            mMimetype = mimetype;
            mFilename = file.getAbsolutePath();
            mConn = new MediaScannerConnection(context, this);
            mConn.connect();
        }

        public void onMediaScannerConnected() {
            mConn.scanFile(mFilename, mMimetype);
        }

        public void onScanCompleted(String path, Uri uri) {
            mConn.disconnect();
        }
    }

    /**
     * Mode 0 saves, shows a toast and finishes; mode 1 saves and opens SaveImageActivity. The
     * toolbar save buttons set 1 and the back-press dialog sets 0, each just before calling
     * saveImage.
     */
    private int saveMode = 1;

    /*Save Result Image*/

    private void confirmSaveAction(final String resultPath, boolean showAd) {
        // The save screen opens from the ad listener after the interstitial is dismissed or
        // reports an error, or at once when offline.
        if (ConnectivityChangeReceiver.isConnected()) {
            AdsManager.GoToNextActivity(ImageEffectActivity.this, new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startSaveAction(resultPath);
                }

                @Override
                public void onError(Ad ad, AdError e) {
                    startSaveAction(resultPath);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
        } else {
            startSaveAction(resultPath);
        }
    }

    private void startSaveAction(String imagePath) {
        // SaveImageActivity gets the saved path, folder name, share texts and ad flags. It returns
        // under request code 2, and result code 2 with an "Image" extra sets a new base image in
        // onActivityResult.
        Intent intent = new Intent(context, SaveImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("urlFacebookLike", getString(R.string.facebook_like_url));
        intent.putExtra("folder", getString(R.string.directory));
        intent.putExtra("twitter_message", getString(R.string.hash_tag_twitter) + " ");
        intent.putExtra("should_show_ads", !CommonLibrary.isAppPro(context));
        intent.putExtra("show_inter_ad", true);
        startActivityForResult(intent, 2);
    }

    public void saveImage() {
        // A null capture makes saveBitmap return the earlier savedImageUri. When nothing was saved
        // before, that is null and the error toast shows.
        bim = getScreenShot();
        Uri resultUri = saveBitmap(bim);
        String resultPath = resultUri == null ? null : resultUri.getPath();
        if (resultPath != null) {
            if (saveMode == 0) {
                Toast toast = Toast.makeText(context, String.format(getString(R.string.save_image_lib_image_saved_message), getString(R.string.directory)), Toast.LENGTH_LONG);
                // Halves the toast's default offsets, which places it near the center with CENTER
                // gravity.
                final int xOffset = toast.getXOffset() / 2;
                final int yOffset = toast.getYOffset() / 2;
                toast.setGravity(Gravity.CENTER, xOffset, yOffset);
                toast.show();
                // Starts a media scan of the saved file just before the activity finishes.
                MyMediaScannerConnectionClient client = new MyMediaScannerConnectionClient(getApplicationContext(), new File(resultPath), null);
                finish();
            } else {
                confirmSaveAction(resultPath, true);
            }
        } else {
            Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }
    /*Save Result Image*/

    /*Result Act Res*/
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Result codes handled here: IMAGE_PICKER and categoryRequestCode with code 11 add a text
        // sticker from "categoryData". IMG_RESULT and RE_CAMERA lead to the cropper, the cropper's
        // own code sets the new base image, and 2/2 comes back from SaveImageActivity. The crop
        // check is a separate if, so it is tested after the first chain too.
        StickerTextView stickerTextView;
        if (requestCode == IMAGE_PICKER && resultCode == 11) {
            String value = data.getStringExtra("categoryData");
            stickerTextView = new StickerTextView(getApplicationContext());
            stickerTextView.setText(value);
            stickerTextView.setTextSize(24);
            stickerTextView.setTextColor(Color.BLACK);
            stickerTextView.setOperationListener(new com.valvalio.allmodules.dpstatusenglish.StickerView.OperationListener() {
                @Override
                public void onTop(View.OnTouchListener mTouchListener) {
                    // Moves this view to the end of mViews; for example, [a, b, c] with b brought
                    // on top becomes [a, c, b]. A view that is already last returns early.
                    int position = mViews.indexOf(stickerTextView);
                    if (position == mViews.size() - 1) {
                        return;
                    }
                    View component = mViews.remove(position);
                    mViews.add(mViews.size(), component);

                }

                @Override
                public void onEdit(View.OnTouchListener mTouchListener) {

                    // Editing clears the selected sticker and hides the other control rows.
                    removeGalleryView();
                }

                @Override
                public void onClick(MotionEvent mMotionEvent) {

                }
            });
            stickerView.addView(stickerTextView);
            setCurrentEdit(stickerTextView);

        } else if (requestCode == categoryRequestCode && resultCode == 11) {

            String value = data.getStringExtra("categoryData");
            stickerTextView = new StickerTextView(getApplicationContext());
            stickerTextView.setText(value);
            stickerTextView.setTextSize(24);
            stickerTextView.setTextColor(Color.BLACK);
            stickerTextView.setOperationListener(new com.valvalio.allmodules.dpstatusenglish.StickerView.OperationListener() {
                @Override
                public void onTop(View.OnTouchListener mTouchListener) {
                    int position = mViews.indexOf(stickerTextView);
                    if (position == mViews.size() - 1) {
                        return;
                    }
                    View component = mViews.remove(position);
                    mViews.add(mViews.size(), component);

                }

                @Override
                public void onEdit(View.OnTouchListener mTouchListener) {

                    removeGalleryView();
                }

                @Override
                public void onClick(MotionEvent mMotionEvent) {

                }
            });
            stickerView.addView(stickerTextView);
            setCurrentEdit(stickerTextView);

        } else if (requestCode == IMG_RESULT && resultCode == RESULT_OK) {
            // Devices other than Samsung get a scaled, saved copy through decodeUri before
            // cropping, while Samsung devices crop the picked URI directly. The check is an exact,
            // case-sensitive match on Build.MANUFACTURER.
            Uri imagePath = data.getData();
            Uri uri = null;
            if (!manufacturer.equals("samsung")) {
                uri = decodeUri(imagePath);
            } else {
                uri = imagePath;
            }
            CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if (requestCode == RE_CAMERA && resultCode == RESULT_OK) {
            // picUri is the camera output URI that is cropped here.
            CropImage.activity(picUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                // The cropped image becomes the base preview and is also stored in the shared
                // Constant.newUri and in galleryUriImage1.
                Uri resultUri = result.getUri();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                bottom_img.setImageURI(resultUri);
                Constant.newUri = resultUri;
                galleryUriImage1 = resultUri;

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors are only printed, and the previous base image stays.
                Exception error = result.getError();
                error.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Result from SaveImageActivity: its "Image" string is parsed and becomes the new base
            // image URI.
            ImageUri = Uri.parse(data.getStringExtra("Image"));
            bottom_img.setImageURI(ImageUri);
            galleryUriImage = ImageUri;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the text view's control items and makes it the dialog's target.
     */
    private void setCurrentEdit(StickerTextView stickerTextView) {
        stickerTextView.setControlItemsHidden(false);
        dialog.setUpdateText(stickerTextView);
    }


    /**
     * Decodes the whole image, scales it down only when it is much larger than the screen, and
     * saves it through saveBitmap. The returned URI is the saved copy, and savedImageUri changes
     * as a side effect. An image that cannot be read returns the picked URI itself.
     */
    public Uri decodeUri(Uri path) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // decodeStream reads the image at full size. A failed open leaves the stream null, which
        // decodes to null and makes the method return the picked URI.
        OriginalImages = BitmapFactory.decodeStream(in);
        try {
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (OriginalImages == null) {
            return path;
        }
        int w = OriginalImages.getWidth();
        int h = OriginalImages.getHeight();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Shrink by 20% steps until the image fits the screen plus a margin
        if (w >= screenWidth + 100 && h >= screenHeight + 100) {
            // The shorter side drives the loop. Example on a 1080 x 1920 screen: a 4000 x 3000
            // image passes both checks, and because w is not below h, the height loop runs 3000 to
            // 2400 to 1920 (width 3200 to 2560) and stops below 2020, giving 2560 x 1920. Images
            // not larger on both sides are saved at full size.
            if (w < h) {
                while (w >= screenWidth + 100) {
                    w = (int) ((w * 0.8));
                    h = (int) ((h * 0.8));
                }
            } else {
                while (h >= screenHeight + 100) {
                    w = (int) ((w * 0.8));
                    h = (int) ((h * 0.8));
                }
            }
            // filter false scales without bilinear filtering.
            OriginalImages = Bitmap.createScaledBitmap(OriginalImages, w, h, false);
            return saveBitmap(OriginalImages);
        }
        return saveBitmap(OriginalImages);
    }

    /*Result Act Res*/


    @Override
    protected void onDestroy() {
        // Requests a collection before the activity is torn down.
        freeMemory();
        super.onDestroy();
    }

    /**
     * Tints the slogan overlay from the color row using Constant.colorsArray with PorterDuff
     * OVERLAY. m0 and m1 both use entry 0, with m1 also setting the bg_multi_color background. m2
     * to m15 use entries 1 to 14, and m17 to m19 use entries 15 to 17. Every other choice clears
     * the background first, so a plain color replaces the multi-color look.
     */
    public void ApplyImageColor(View view) {
        switch (view.getId()) {
            case R.id.m0:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[0]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m1:
                slogan_img.setBackground(getResources().getDrawable(R.drawable.bg_multi_color));
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[0]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m2:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[1]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m3:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[2]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m4:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[3]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m5:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[4]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m6:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[5]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m7:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[6]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m8:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[7]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m9:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[8]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m10:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[9]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m11:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[10]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m12:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[11]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m13:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[12]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m14:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[13]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m15:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[14]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m17:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[15]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m18:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[16]), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.m19:
                slogan_img.setBackground(null);
                slogan_img.setColorFilter(Color.parseColor(Constant.colorsArray[17]), PorterDuff.Mode.OVERLAY);
                break;
        }
    }

    @Override
    public void onResume() {
        // Raises the keyboard again when the screen returns with the editor on page 0, matching
        // what onPause dismissed.
        if ((textFullLayout.getVisibility() == View.VISIBLE)
                && viewPagerText.getCurrentItem() == 0) {
            Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Drops the keyboard while the screen is paused if the editor is on page 0.
        if ((textFullLayout.getVisibility() == View.VISIBLE)
                && viewPagerText.getCurrentItem() == 0) {
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
        }
        super.onPause();
    }

        /**
         * YES starts the ad flow in confirmLockClickAction; NO only closes the dialog.
         */
        public void showRemoveWaterMarkDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog_theme);
        builder.setTitle("Remove Water mark");
        builder.setMessage("Watch Video to remove Water mark !");
        builder.setPositiveButton("YES", (dialogInterface, i) -> confirmLockClickAction());
        builder.setNegativeButton("NO", (dialog, which) ->{} );
        builder.show();
    }

    /**
     * With a connection, shows an interstitial and hides app, remove and erase once it is
     * dismissed. An ad error hides the progress bar and shows a message, leaving those views in
     * place. Offline, only a snackbar is shown.
     */
    private void confirmLockClickAction() {
        if (ConnectivityChangeReceiver.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            AdsManager.GoToNextActivity(ImageEffectActivity.this, new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    app.setVisibility(View.INVISIBLE);
                    remove.setVisibility(View.INVISIBLE);
                    erase.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Ad ad, AdError e) {
                    progressBar.setVisibility(View.GONE);
                    Snackbar.make(parentView, localActivity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
        } else {
            Snackbar.make(parentView, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the editing controls: hides the slogan color row and seek bar, clears the selected
     * sticker and hides the sticker bars. It runs before pickers open, before a capture, and when
     * a text view is edited, so none of these controls stays on screen over the next step.
     */
    public void removeGalleryView() {
        imageColorScrollbar.setVisibility(View.INVISIBLE);
        filterSeek.setVisibility(View.INVISIBLE);
        if (stickerView.getHandlingSticker() != null) {
            stickerView.setHandlingSticker(null);
            stickerView.invalidate();
        }
        if ((layoutSeekBars.getVisibility() == View.VISIBLE)) {
            layoutSeekBars.setVisibility(View.GONE);
        }
    }

}
