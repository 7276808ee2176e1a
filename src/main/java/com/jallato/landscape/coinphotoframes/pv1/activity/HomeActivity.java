/*
 * Runs the app's home screen: a paged grid of six feature buttons, a carousel whose adapter is
 * swapped by five category buttons, a pulsing promotional icon, and share, rate, exit, install and
 * update dialogs. onStart sends three asynchronous requests (version check, home ad data, slogan
 * data), and their results land in static fields of Constant and AdsManager. onResume, the click
 * handlers and the back button later read those shared fields, so what they show depends on which
 * responses have already arrived. One native ad preloaded in onCreate is kept in one of three
 * fields and reused by every dialog. AdsManager counters rotate both the promo icon and the
 * full-screen ad shown before the app hub.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.OnAdLoaded;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.ThankyouActivity;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HomeAdapter;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter0;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter1;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter2;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter3;
import com.jallato.landscape.coinphotoframes.pv1.adapter.HorizontalPagerAdapter4;
import com.jallato.landscape.coinphotoframes.pv1.fragment.GalleryFragment;
import com.jallato.landscape.coinphotoframes.pv1.listener.RecyclerItemClickListener;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.VersionData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;
import com.jallato.landscape.coinphotoframes.pv1.views.SquareFrameLayout;
import com.valvalio.allmodules.collagelib.CollageHelper;
import com.valvalio.allmodules.collagelib.Utility;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills in the layout, toolbar and gallery-container getters declared by PhotoActivity. The
 * activity is its own click listener for the category buttons, share, rate, the promo icon and the
 * privacy link wired in onCreate.
 */
public class HomeActivity extends PhotoActivity implements
        View.OnClickListener {
    public static int height;
    public static Bitmap bitmap;
    /**
     * Assigned here only by the version check, and only when the server reports a newer code; it
     * holds that code as a Float, so 13 becomes 13.0.
     */
    public static Float version;
    public static int width;
    /**
     * Request code for the gallery pick started by the fifth home button; onActivityResult has no
     * branch for it and passes it on to the superclass.
     */
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    /**
     * Index i pairs with homeButtonTxt[i] and with case i in itemClickHandler, so the two arrays
     * and that switch must keep the same length and order.
     */
    private final int[] homeButtonIcons = {R.drawable.dp_slogan_app, R.drawable.ic_collage,
            R.drawable.ic_beauty, R.drawable.ic_dp,
            R.drawable.ic_funny, R.drawable.icmore};

    private final int[] homeButtonTxt = {R.string.txt_photo_status, R.string.txt_photo_collage,
            R.string.txt_wallpaper, R.string.txt_dp_photo,
            R.string.txt_funny_face, R.string.txt_app_hub};
    /**
     * Carousel whose adapter is replaced by each category button and also by the slogan-data
     * response in fetchStoreData; whichever sets it last is what the user sees.
     */
    HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager;
    SquareFrameLayout card1;
    /**
     * The preload callback in onCreate fills one of these three ad fields per callback. The
     * dialogs try them in the order unifiedNativeAd, nativeAd, startAppNativeAd.
     */
    private NativeAd nativeAd;
    private UnifiedNativeAd unifiedNativeAd;
    private StartAppNativeAd startAppNativeAd;
    /**
     * Installed version code, read inside the version-check callback just before the comparison;
     * if the package lookup fails it stays 0, so any positive server code counts as newer.
     */
    private int verCode;
    private RelativeLayout rlmain;
    private RelativeLayout nointernet;
    private ProgressBar progressBar;
    /**
     * Box around the promo icon; it pulses through the two chained animations, and onResume hides
     * it whenever no circle-ad list is available.
     */
    private RelativeLayout llAdView;
    ImageView imgAd, shareApp, rateApp;
    TextView txt_ads;
    private AlertDialog alertDialog;
    /**
     * Used only by showUpdateDialog. Once set it is never cleared, so the update dialog is built
     * at most once per activity instance; the other dialogs use local variables of the same name.
     */
    private Dialog dialog;
    /**
     * Forwards the position of a tapped page button to itemClickHandler; handed to HomeAdapter in
     * onCreate.
     */
    RecyclerItemClickListener.OnItemClickListener homeButtonsClickListener = this::itemClickHandler;

    /**
     * Builds the screen, starts the promo pulse and preloads a native ad; network loading is left
     * to onStart, so every view looked up here must exist before onStart and onResume touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permitAll lifts every thread-policy check for the main thread, so disk and network work
        // done on it later is neither reported nor penalised; the VM policy is replaced by an
        // empty one with no checks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runtime permission requests exist only from API 23. When reading storage is not granted,
        // read and write are requested together under code 2, which onRequestPermissionsResult
        // matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }


        shareApp = (ImageView) findViewById(R.id.shareApp);
        rateApp = (ImageView) findViewById(R.id.rateApp);
        rlmain = (RelativeLayout) findViewById(R.id.parentView);
        nointernet = (RelativeLayout) findViewById(R.id.nointernet);
        card1 = (SquareFrameLayout) findViewById(R.id.card1);
        horizontalInfiniteCycleViewPager = (HorizontalInfiniteCycleViewPager) findViewById(R.id.hicvp1);
        shareApp.setOnClickListener(this);
        rateApp.setOnClickListener(this);

        // Both animations are loaded once and reused on every cycle; the end listener of each, set
        // below, starts the other.
        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        llAdView = (RelativeLayout) findViewById(R.id.llAdView);
        imgAd = (ImageView) findViewById(R.id.imgAd);
        txt_ads = (TextView) findViewById(R.id.txt_ads);
        imgAd.setOnClickListener(this);

        // Starts the first zoom-in; from here the two listeners keep the box pulsing for as long
        // as the activity lives, and no code in this class stops it.
        llAdView.startAnimation(zoomInImgAnimation);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        ViewPager viewPager = (ViewPager) findViewById(R.id.homeButtonsViewPager);
        // Four buttons per page; the page count below divides by the same 4, so both must change
        // together.
        viewPager.setAdapter(new HomeAdapter(localActivity, homeButtonIcons,
                homeButtonTxt, 4, homeButtonsClickListener));
        FlycoPageIndicaor indicator = (FlycoPageIndicaor) findViewById(R.id.homeButtonsPageIndicatorView);
        // Rounds the page count up. With 6 buttons, 6/4 = 1.5, Math.round gives 2 and 1.5 is not
        // greater than 2, so 2 pages; with 5 buttons, 1.25 rounds to 1 and 1.25 > 1, so 1 + 1 = 2;
        // with 8, exactly 2.
        float pages = (float) homeButtonIcons.length / 4;
        int pagesRounded;
        if (pages > Math.round(pages)) {
            pagesRounded = Math.round(pages) + 1;
        } else {
            pagesRounded = Math.round(pages);
        }
        indicator.setViewPager(viewPager, pagesRounded);


        // Five category buttons swap the carousel adapter and text_privacy opens the policy link;
        // onClick dispatches all of them by view id.
        findViewById(R.id.btnframe).setOnClickListener(this);
        findViewById(R.id.btnlanguage).setOnClickListener(this);
        findViewById(R.id.btnslogan).setOnClickListener(this);
        findViewById(R.id.btnsticker).setOnClickListener(this);
        findViewById(R.id.btnwallpaper).setOnClickListener(this);
        findViewById(R.id.text_privacy).setOnClickListener(this);
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // If a dialog is opened before this callback fires, all three ad fields are still null and
        // that dialog falls back to AdsManager.LoadFbNativeAdForDialog.
        AdsManager.LoadFbNativeAdForDialogPreload(this, new OnAdLoaded() {
            @Override
            public void onAdLoaded(Object object) {
                // The object's runtime type decides which field is filled; anything that is
                // neither of the first two types is cast to StartAppNativeAd.
                if (object instanceof UnifiedNativeAd) {
                    unifiedNativeAd = (UnifiedNativeAd) object;
                } else if (object instanceof NativeAd) {
                    nativeAd = (NativeAd) object;
                } else {
                    startAppNativeAd = (StartAppNativeAd) object;
                }
            }
        });
    }


    /**
     * Shows the full-screen update prompt. Clearing AdsManager.isUpdateDialogAvailable at once
     * keeps onResume from calling it again, even if the dialog is dismissed without updating.
     */
    private void showUpdateDialog() {
        if (dialog == null) {
            AdsManager.isUpdateDialogAvailable = false;
            dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
            dialog.setContentView(R.layout.update_dialog);
            // MATCH_PARENT makes the dialog window fill the screen, and setCancelable(false) means
            // only the two cards close it; back and outside taps do not.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView mrg = (TextView) dialog.findViewById(R.id.dialog_mrg);
            CardView cardupdate = (CardView) dialog.findViewById(R.id.cardupdate);
            CardView cardcancel = (CardView) dialog.findViewById(R.id.cardcancel);

            String str = HomeActivity.this.getResources().getString(R.string.getUpdateData);


            // Example: with AdsManager.versioncode 13 the title reads New Version 13 Available.
            dialog_title.setText("New Version " + AdsManager.versioncode + " Available");
            mrg.setText(str);

            cardupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this app's own package name to RequestUtils.selectRateUs, the helper
                    // InstallApp also uses with a promoted app's link, then closes the dialog.
                    RequestUtils.selectRateUs(HomeActivity.this, getPackageName());
                    dialog.dismiss();
                }
            });

            // Cancel only dismisses; the flags cleared earlier keep the prompt from returning on
            // later resumes.
            cardcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            dialog.show();


        }
    }


    /**
     * Runs after onStart on every return to the screen, so each resume steps the promo icon to the
     * next circle ad.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Any exception here, for example a null circle-ads list, hides the promo view.
        try {
            // The promo icon shows only when online and a non-empty circle-ad list is held; each
            // other case hides the box.
            if (ConnectivityChangeReceiver.isConnected()) {
                if (Constant.homeAdsData != null) {
                    if (Constant.homeAdsData.getAdvDetailCircleAds().size() > 0)
                        showBlinkingAds();
                    else {
                        llAdView.setVisibility(View.GONE);
                    }
                } else {
                    llAdView.setVisibility(View.GONE);
                }
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            llAdView.setVisibility(View.GONE);
        }


        // All three flags must hold. isUpdateAvailable is set by the asynchronous response in
        // getUpdateFromServer, so the prompt can only appear on a resume that comes after that
        // response. Clearing isfirsttime here keeps this path from firing again until something
        // sets the flag back.
        if (AdsManager.isUpdateDialogAvailable
                && AdsManager.isUpdateAvailable
                && AdsManager.isfirsttime) {
            AdsManager.isfirsttime = false;
            showUpdateDialog();
        }
    }

    /**
     * Without a connection nothing is requested, and the progress bar keeps its current
     * visibility.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (ConnectivityChangeReceiver.isConnected()) {
            // Only the version-check callbacks hide this bar; the ad and slogan requests never
            // touch it.
            progressBar.setVisibility(View.VISIBLE);
            checkForUpdate();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Home ad data is requested by package name. On success the JSON is parsed into
            // Constant.homeAdsData, rearranged, and the raw body is saved to a file.
            Call<ResponseBody> call = apiInterface.getHomeAdsData(localActivity.getPackageName());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String jsonResponse = response.body().string();
                            // The shared copy is replaced on every readable body. A null parse
                            // leaves Constant.homeAdsData null, which then hides the promo box and
                            // makes onBackPressed exit without its dialog; read or parse errors
                            // land in the catch below.
                            Constant.homeAdsData = new Gson().fromJson(jsonResponse, HomeAdsData.class);
                            if (Constant.homeAdsData != null) {
                                // The arrangement runs on the parsed object, while the file gets
                                // the untouched jsonResponse, so the saved copy has no native-ad
                                // placeholders.
                                arrangeHomeAdsData();
                                FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(localActivity), jsonResponse);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The slogan data is fetched independently, and its response resets the carousel to
            // the default adapter.
            fetchStoreData();

        }
    }


    /**
     * Advances the shared index before showing and wraps to 0 at the list end. With 3 circle ads
     * and the index at 2, it becomes 3, wraps to 0 and ad 0's icon loads; starting from 0, the
     * first resume shows ad 1. InstallApp reads and also advances this index.
     */
    private void showBlinkingAds() {

        AdsManager.blinkAdsCountnew++;
        if (AdsManager.blinkAdsCountnew >= Constant.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsManager.blinkAdsCountnew = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        // The icon path from the server is appended to a fixed base URL. Glide loads it
        // asynchronously with the application context, so the request is not tied to this
        // activity's lifecycle.
        final String finalUrlIcon = "http://ads.example/" + Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppIcon();
        Glide.with(getApplicationContext()).load(finalUrlIcon).into(imgAd);
        txt_ads.setVisibility(View.VISIBLE);
    }

    /**
     * Connectivity is read once per tap and reused by every branch below.
     */
    @Override
    public void onClick(View view) {
        boolean isConnected = ConnectivityChangeReceiver.isConnected();

        switch (view.getId()) {


            // With a connection, each category button shows the carousel and gives it a fresh
            // adapter of the matching class with its index, 0 to 4. Without one, the carousel is
            // hidden behind the no-internet view and keeps its previous adapter.
            case R.id.btnframe:
                if (isConnected) {
                    card1.setVisibility(View.VISIBLE);
                    nointernet.setVisibility(View.INVISIBLE);
                    horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter0(localActivity, 0));
                } else {
                    card1.setVisibility(View.INVISIBLE);
                    nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }

                break;
            case R.id.btnlanguage:
                if (isConnected) {
                    card1.setVisibility(View.VISIBLE);
                    nointernet.setVisibility(View.INVISIBLE);
                    horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter1(localActivity, 1));
                } else {
                    card1.setVisibility(View.INVISIBLE);
                    nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btnslogan:
                if (isConnected) {
                    card1.setVisibility(View.VISIBLE);
                    nointernet.setVisibility(View.INVISIBLE);
                    horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter2(localActivity, 2));
                } else {
                    card1.setVisibility(View.INVISIBLE);
                    nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btnsticker:
                if (isConnected) {
                    card1.setVisibility(View.VISIBLE);
                    nointernet.setVisibility(View.INVISIBLE);
                    horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter3(localActivity, 3));
                } else {
                    card1.setVisibility(View.INVISIBLE);
                    nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btnwallpaper:
                if (isConnected) {
                    card1.setVisibility(View.VISIBLE);
                    nointernet.setVisibility(View.INVISIBLE);
                    horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter4(localActivity, 4));
                } else {
                    card1.setVisibility(View.INVISIBLE);
                    nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();

                }
                break;
            // Share and rate each open a confirmation dialog instead of acting at once.
            case R.id.shareApp:
                ShareApp();
                break;
            case R.id.rateApp:
                RateApp();
                break;
            // The promo icon opens InstallApp with 0, the only value that makes it load the
            // current circle ad's icon and link.
            case R.id.imgAd:
                InstallApp(0);
                break;

            // Opens the first policy entry's URL in a viewer app. Every missing level (no data,
            // null or empty list, blank URL) gives the same no_privacy message, and no connection
            // gives the no-internet message.
            case R.id.text_privacy:
                if (isConnected) {
                    if (Constant.homeAdsData != null) {
                        if (Constant.homeAdsData.getPolicyList() != null) {
                            if (Constant.homeAdsData.getPolicyList().size() != 0) {
                                if (!TextUtils.isEmpty(Constant.homeAdsData.getPolicyList().get(0).getPolicy())) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.homeAdsData.getPolicyList().get(0).getPolicy())));
                                } else {
                                    Snackbar.make(rlmain, localActivity.getString(R.string.no_privacy), Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(rlmain, localActivity.getString(R.string.no_privacy), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(rlmain, localActivity.getString(R.string.no_privacy), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(rlmain, localActivity.getString(R.string.no_privacy), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Returns true unconditionally to the base class's showcase check.
     */
    @Override
    protected boolean isShowCaseActive() {
        return true;
    }

    /**
     * The gallery fragment goes into this container; onBackPressed asks CollageHelper for that
     * fragment and hands it the back press while it is visible.
     */
    @Override
    protected int galleryFragmentContainerId() {
        return R.id.beauty_gallery_fragment_container;
    }

    /**
     * Starts HomeActivity with the path selected through imageLoader, isSession false and a size
     * cap from Utility.maxSizeForDimension with 950. Request code 45 has no branch in
     * onActivityResult and goes to the superclass.
     */
    @Override
    protected void startShaderActivity() {
        int maxSize = Utility.maxSizeForDimension(context,
                1,
                950.0f);
        Intent intent = new Intent(getApplicationContext(),
                HomeActivity.class);
        intent.putExtra("selectedImagePath", imageLoader
                .selectedImagePath);
        intent.putExtra("isSession", false);
        intent.putExtra("MAX_SIZE", maxSize);
        Utility.logFreeMemory(context);
        startActivityForResult(intent, 45);
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getToolbarId() {
        return R.id.my_awesome_toolbar;
    }

    @Override
    public void myClickHandler(View target) {
    }

    /**
     * Maps a page-button position to its feature in the order of homeButtonTxt: photo status,
     * collage, wallpaper, DP photo, funny face, app hub. Positions outside 0 to 5 do nothing.
     */
    public void itemClickHandler(int position) {
        switch (position) {
            case 0:
                // Positions 0, 1 and 3 call openers inherited from PhotoActivity without a
                // connectivity check. The DP photo entry reuses openCollage with its first and
                // third flags set.
                openImageEffect(false, false, false, 0, 0);
                break;
            case 1:
                openCollage(false, false, false);
                break;

            case 2:
                // Only the wallpaper and app hub entries check the connection first.
                if (ConnectivityChangeReceiver.isConnected()) {
                    Intent myIntent = new Intent(this, WallpaperCategoryActivity.class);
                    startActivity(myIntent);
                } else {
                    Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();

                }
                break;

            case 3:
                openCollage(true, false, true);
                break;

            // Shows a chooser for ACTION_PICK on images. The pick comes back with request code
            // 9072, which onActivityResult passes on to the superclass.
            case 4:
                Intent imageintent = new Intent();
                imageintent.setType("image/*");
                imageintent.setAction(Intent.ACTION_PICK);  // To pick Photos
                startActivityForResult(Intent.createChooser(imageintent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;

            // Before the hub opens, one full-screen ad is chosen by AdsManager.fullqctAdCount,
            // which cycles 0, 1, 2, 3. At 0 AdsManager.GoToNextActivity runs and its listener
            // opens the hub. At 1 to 3 a full-screen ad activity starts for request 800, and
            // onActivityResult opens the hub when it returns.
            case 5:
                if (ConnectivityChangeReceiver.isConnected()) {
                    // With no full ad data nothing opens at all, yet the shared increment below
                    // still advances the counter.
                    if (Constant.fullAdData != null) {
                        if (AdsManager.fullqctAdCount == 0) {
                            // The hub opens whether the interstitial is dismissed or fails, so an
                            // ad error does not block the user; the other callbacks are left
                            // empty.
                            AdsManager.GoToNextActivity(HomeActivity.this, new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    Intent intent = new Intent(localActivity, AppsHubActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    Intent intent = new Intent(localActivity, AppsHubActivity.class);
                                    startActivity(intent);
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
                        } else if (AdsManager.fullqctAdCount == 1) {
                            // Each full-screen ad activity gets resultCode 800 as an extra and is
                            // started for request 800, the code onActivityResult checks.
                            Intent objAdsIntent1 = new Intent(HomeActivity.this, FullScreenAdBasic.class)
                                    .putExtra("resultCode", 800);
                            startActivityForResult(objAdsIntent1, 800);
                        } else if (AdsManager.fullqctAdCount == 2) {
                            Intent objAdsIntent2 = new Intent(HomeActivity.this, FullScreenAdGradient.class)
                                    .putExtra("resultCode", 800);
                            startActivityForResult(objAdsIntent2, 800);
                        } else if (AdsManager.fullqctAdCount == 3) {
                            // Setting -1 lets the shared increment below bring the counter back to
                            // 0, so the next visit restarts the cycle: 3 becomes -1, then 0.
                            AdsManager.fullqctAdCount = -1;
                            Intent objAdsIntent = new Intent(HomeActivity.this, FullScreenAdRoundRect.class)
                                    .putExtra("resultCode", 800);
                            startActivityForResult(objAdsIntent, 800);
                        }
                    }
                    // Runs on every online tap, whichever branch ran, including none.
                    AdsManager.fullqctAdCount++;
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Request 800 returns from any of the three full-screen ad activities. The hub then opens
     * whatever the result code, so closing the ad still leads there; it is started for request
     * 600, which has no branch here.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        if (requestCode == 800) {
            Intent intent = new Intent(HomeActivity.this, AppsHubActivity.class);
            startActivityForResult(intent, 600);
        }

        // Every request code, 800 included, is also passed to the superclass, which receives the
        // gallery pick 9072 and the 45 from startShaderActivity.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Code 2 answers the combined read and write request from onCreate; code 5 answers the later
     * requests for reading alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, which is reading in the combined request.
                    // If reading is still refused it is asked for alone under code 5; a refused
                    // write with reading granted asks for nothing more.
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissionset = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissionset, 5);
                    }
                }
            }
            // Leaves the method here so case 2 does not fall through into case 5.
            return;

            // Asks again under the same code while reading stays denied, but not once the user
            // has chosen not to be asked again (the system then answers at once with a denial).
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        String[] permissionset = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissionset, 5);
                    }
                }
            }

        }
    }

    /**
     * A visible gallery fragment takes the back press first. Otherwise the exit dialog appears
     * only when online with home ad data loaded. Without either, finishAffinity closes this task's
     * activities on API 16 and up, and System.exit then ends the process.
     */
    @Override
    public void onBackPressed() {
        GalleryFragment galleryFragment = CollageHelper.getGalleryFragment(this);
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.onBackPressed();
        } else {
            if (ConnectivityChangeReceiver.isConnected() && Constant.homeAdsData != null) {
                ExitDialog();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                System.exit(0);
            }
        }

    }

    /**
     * Full-screen exit confirmation that carries the preloaded native ad. The Exit card dismisses
     * it and starts ThankyouActivity; this activity itself is not finished here.
     */
    private void ExitDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.exitdiliog);
        // Same full-screen, non-cancellable window setup as the other dialogs, so only the two
        // cards close it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);


        final CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        final CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) dialog.findViewById(R.id.dialog_wait_message2);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);

        // The labels are set in code, so any text the layout gives these views is overwritten on
        // each build.
        no.setText("NO");
        yes.setText("Exit");
        dialog_title.setText("Exit Application");
        dialog_title.setTextColor(getResources().getColor(R.color.black));
        dialog_message.setText("Are you Sure to Exit ?");
        dialog_message.setTextColor(getResources().getColor(R.color.black));

        // Ad choice shared by all five dialog builders: the first non-null of unifiedNativeAd,
        // nativeAd, startAppNativeAd decides. A non-null nativeAd that has not finished loading
        // leaves the container empty without trying the next field. Only when all three are null
        // does AdsManager.LoadFbNativeAdForDialog fill the container.
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        if (unifiedNativeAd != null) {
            // Inflated with no parent, so the unified view takes the container's default layout
            // params when it is added.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(HomeActivity.this)
                    .inflate(R.layout.admob_native_ad_unified, null);
            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Add the Native Express ad to the native container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                    try {
                        // If render throws, the catch only logs and the container stays empty; the
                        // log line below is reached only on success.
                        View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                        Log.e("Native Ad", "Loaded");
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (startAppNativeAd != null) {
                    // Only the first StartApp ad is shown; with an empty list nothing is added to
                    // the container.
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails ad = null;
                    if (ads.size() > 0) {
                        ad = ads.get(0);
                    }
                    if (ad != null) {
                        final NativeAdDetails adf = ad;
                        // Inflated against frameLayout without attaching, so it gets layout params
                        // that fit the container; it is added explicitly on the next line.
                        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(HomeActivity.this)
                                .inflate(R.layout.startapp_large_native_ads,
                                frameLayout,
                                false);

                        frameLayout.addView(adLayout);
                        if (ads != null) {
                            ImageView imgFreeApp = (ImageView) adLayout.findViewById(R.id.imgFreeApp);
                            TextView txtFreeApp = (TextView) adLayout.findViewById(R.id.txtFreeApp);
                            TextView txtDesc = (TextView) adLayout.findViewById(R.id.txtDesc);
                            Button native_ad_call_to_action = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                            LinearLayout StartAppNativeAd = (LinearLayout) adLayout.findViewById(R.id.StartAppNativeAdd);

                            // Image, title and description are copied once when the dialog is
                            // built and are not refreshed while it stays open.
                            imgFreeApp.setImageBitmap(ad.getImageBitmap());
                            txtFreeApp.setText(ad.getTitle());
                            txtDesc.setText(ad.getDescription());
                            // Both the button and the whole ad row open a view intent on the store
                            // page for the ad's package. FLAG_ACTIVITY_NEW_TASK is added, and any
                            // exception from startActivity is caught and only logged.
                            native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            StartAppNativeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    AdsManager.LoadFbNativeAdForDialog(HomeActivity.this, frameLayout);
                }
            }
        }


        // The dialog is dismissed first, then ThankyouActivity starts on top of this activity.
        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(HomeActivity.this, ThankyouActivity.class));
            }
        });
        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Confirmation dialog with the same ad container. The Share card dismisses it and sends a
     * plain-text pitch, with the uppercased app name and a store link, through a system chooser.
     */
    private void ShareApp() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        final CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        final CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);
        image_icon.setImageResource(R.mipmap.round_logo);

        no.setText("Cancel");
        yes.setText("Share");
        dialog_title.setText("If you like our App, please share this app");

        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        if (unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(HomeActivity.this)
                    .inflate(R.layout.admob_native_ad_unified, null);
            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Add the Native Express ad to the native container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                    try {
                        View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                        Log.e("Native Ad", "Loaded");
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (startAppNativeAd != null) {
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails ad = null;
                    if (ads.size() > 0) {
                        ad = ads.get(0);
                    }
                    if (ad != null) {
                        final NativeAdDetails adf = ad;
                        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(HomeActivity.this)
                                .inflate(R.layout.startapp_large_native_ads,
                                frameLayout,
                                false);

                        frameLayout.addView(adLayout);
                        if (ads != null) {
                            ImageView imgFreeApp = (ImageView) adLayout.findViewById(R.id.imgFreeApp);
                            TextView txtFreeApp = (TextView) adLayout.findViewById(R.id.txtFreeApp);
                            TextView txtDesc = (TextView) adLayout.findViewById(R.id.txtDesc);
                            Button native_ad_call_to_action = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                            LinearLayout StartAppNativeAd = (LinearLayout) adLayout.findViewById(R.id.StartAppNativeAdd);

                            imgFreeApp.setImageBitmap(ad.getImageBitmap());
                            txtFreeApp.setText(ad.getTitle());
                            txtDesc.setText(ad.getDescription());
                            native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            StartAppNativeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    AdsManager.LoadFbNativeAdForDialog(HomeActivity.this, frameLayout);
                }
            }
        }

        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Only the app name comes from resources. The rest of the message and the package
                // id in the link are fixed strings, so they do not follow getPackageName.
                share.putExtra(Intent.EXTRA_TEXT, "Hey!\nGet Complete Control Over Your Photo/Image. Slogans, Generate DP Status Pictures,Support Ultra HD Background,Scrapbook Style Collage,Amazing Wallpapers,DP Status Maker,Magical Patterns, And Many More... \n\nAn Easy To Use And Most Useful Application For DP Status Creation Lovers.\n\nDownload And Enjoy :)\n\n" + getResources().getString(R.string.app_name).toUpperCase() + " at\n https://play.google.com/store/apps/details?id=com.jallato.landscape.coinphotoframes.pv1");
                startActivity(Intent.createChooser(share, "choose one"));
            }
        });
        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog layout and ad container as ShareApp, with Cancel and Yes labels. Yes dismisses
     * it and hands over to RequestUtils.selectMoreApps.
     */
    private void MoreApp() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        final CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        final CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);
        image_icon.setImageResource(R.mipmap.round_logo);

        no.setText("Cancel");
        yes.setText("Yes");
        dialog_title.setText("If you like our App, Would you like to see more app?");


        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        if (unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(HomeActivity.this)
                    .inflate(R.layout.admob_native_ad_unified, null);
            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Add the Native Express ad to the native container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                    try {
                        View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                        Log.e("Native Ad", "Loaded");
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (startAppNativeAd != null) {
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails ad = null;
                    if (ads.size() > 0) {
                        ad = ads.get(0);
                    }
                    if (ad != null) {
                        final NativeAdDetails adf = ad;
                        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(HomeActivity.this)
                                .inflate(R.layout.startapp_large_native_ads,
                                frameLayout,
                                false);

                        frameLayout.addView(adLayout);
                        if (ads != null) {
                            ImageView imgFreeApp = (ImageView) adLayout.findViewById(R.id.imgFreeApp);
                            TextView txtFreeApp = (TextView) adLayout.findViewById(R.id.txtFreeApp);
                            TextView txtDesc = (TextView) adLayout.findViewById(R.id.txtDesc);
                            Button native_ad_call_to_action = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                            LinearLayout StartAppNativeAd = (LinearLayout) adLayout.findViewById(R.id.StartAppNativeAdd);

                            imgFreeApp.setImageBitmap(ad.getImageBitmap());
                            txtFreeApp.setText(ad.getTitle());
                            txtDesc.setText(ad.getDescription());
                            native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            StartAppNativeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    AdsManager.LoadFbNativeAdForDialog(HomeActivity.this, frameLayout);
                }
            }
        }
        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RequestUtils.selectMoreApps(HomeActivity.this);
            }
        });
        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Dialog with the shared ad container. The Rate card opens a view intent on a store page whose
     * package id is written into the URL instead of being read from getPackageName.
     */
    private void RateApp() {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        final CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        final CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);

        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);
        image_icon.setImageResource(R.mipmap.round_logo);

        no.setText("Cancel");
        yes.setText("Rate");
        dialog_title.setText("If you like our App, Would you like to rate this app ?");

        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        if (unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(HomeActivity.this)
                    .inflate(R.layout.admob_native_ad_unified, null);
            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Add the Native Express ad to the native container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                    try {
                        View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                        Log.e("Native Ad", "Loaded");
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (startAppNativeAd != null) {
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails ad = null;
                    if (ads.size() > 0) {
                        ad = ads.get(0);
                    }
                    if (ad != null) {
                        final NativeAdDetails adf = ad;
                        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(HomeActivity.this)
                                .inflate(R.layout.startapp_large_native_ads,
                                frameLayout,
                                false);

                        frameLayout.addView(adLayout);
                        if (ads != null) {
                            ImageView imgFreeApp = (ImageView) adLayout.findViewById(R.id.imgFreeApp);
                            TextView txtFreeApp = (TextView) adLayout.findViewById(R.id.txtFreeApp);
                            TextView txtDesc = (TextView) adLayout.findViewById(R.id.txtDesc);
                            Button native_ad_call_to_action = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                            LinearLayout StartAppNativeAd = (LinearLayout) adLayout.findViewById(R.id.StartAppNativeAdd);

                            imgFreeApp.setImageBitmap(ad.getImageBitmap());
                            txtFreeApp.setText(ad.getTitle());
                            txtDesc.setText(ad.getDescription());
                            native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            StartAppNativeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    AdsManager.LoadFbNativeAdForDialog(HomeActivity.this, frameLayout);
                }
            }
        }
        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jallato.landscape.coinphotoframes.pv1"));
                startActivity(i);
            }
        });
        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Promo dialog for the circle ad at AdsManager.blinkAdsCountnew when number is 0, the only
     * value passed in this class. Any other value skips the icon, and Install then only closes the
     * dialog.
     */
    private void InstallApp(final int number) {
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        final CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        final CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);


        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);
        // Only number 0 sets the icon; otherwise image_icon keeps the layout's default.
        if (number == 0) {
            // The ad data may have been replaced since the icon was shown (onStart fetches it
            // again); without a current entry the tap shows nothing.
            if (Constant.homeAdsData == null || Constant.homeAdsData.getAdvDetailCircleAds() == null
                    || AdsManager.blinkAdsCountnew >= Constant.homeAdsData.getAdvDetailCircleAds().size()) {
                return;
            }
            // Uses the same index as the promo button, so the dialog shows the icon currently on
            // it.
            Glide.with(HomeActivity.this).load("http://ads.example/" + Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppIcon()).into(image_icon);
        }

        no.setText("Cancel");
        yes.setText("Install");
        dialog_title.setText("Would you like to install our app?");

        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.NativeContainar);
        if (unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(HomeActivity.this)
                    .inflate(R.layout.admob_native_ad_unified, null);
            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Add the Native Express ad to the native container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                    try {
                        View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                        Log.e("Native Ad", "Loaded");
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (startAppNativeAd != null) {
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails ad = null;
                    if (ads.size() > 0) {
                        ad = ads.get(0);
                    }
                    if (ad != null) {
                        final NativeAdDetails adf = ad;
                        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(HomeActivity.this)
                                .inflate(R.layout.startapp_large_native_ads,
                                frameLayout,
                                false);

                        frameLayout.addView(adLayout);
                        if (ads != null) {
                            ImageView imgFreeApp = (ImageView) adLayout.findViewById(R.id.imgFreeApp);
                            TextView txtFreeApp = (TextView) adLayout.findViewById(R.id.txtFreeApp);
                            TextView txtDesc = (TextView) adLayout.findViewById(R.id.txtDesc);
                            Button native_ad_call_to_action = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
                            LinearLayout StartAppNativeAd = (LinearLayout) adLayout.findViewById(R.id.StartAppNativeAdd);

                            imgFreeApp.setImageBitmap(ad.getImageBitmap());
                            txtFreeApp.setText(ad.getTitle());
                            txtDesc.setText(ad.getDescription());
                            native_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            StartAppNativeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                                + adf.getPackacgeName()
                                                )
                                        );
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    AdsManager.LoadFbNativeAdForDialog(HomeActivity.this, frameLayout);
                }
            }
        }
        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the link of the ad now shown, then steps the index with a wrap at the list
                // size: with 3 ads and index 2 it becomes 3, then 0. onResume also advances it, so
                // an install tap followed by a resume moves the promo two places. If opening the
                // link throws, the catch logs it and the index stays where it was.
                if (number == 0) {
                    try {
                        RequestUtils.selectRateUs(localActivity, Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppLink());
                        AdsManager.blinkAdsCountnew++;
                        if (AdsManager.blinkAdsCountnew == Constant.homeAdsData.getAdvDetailCircleAds().size()) {
                            AdsManager.blinkAdsCountnew = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Loads slogan categories into Constant.sloganmaster and Constant.slgn and saves the raw JSON.
     * Failures and unreadable bodies are only logged or ignored.
     */
    private void fetchStoreData() {
        final Gson gSon = new Gson();



        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Requested by package name like the home ad data; the two responses may arrive in either
        // order.
        Call<ResponseBody> call = apiInterface.getSloganData(localActivity.getPackageName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        Log.e("hii", "hii" + jsonResponse);
                        // Overwritten on every readable body, so a null parse leaves
                        // Constant.sloganmaster null after an earlier good load.
                        Constant.sloganmaster = gSon.fromJson(jsonResponse, SloganMaster.class);
                        Log.e("hiii", "hii" + Constant.sloganmaster);
                        // A null parse saves and shows nothing, and Constant.slgn keeps its
                        // earlier list.
                        if (Constant.sloganmaster != null) {
                            Constant.slgn = Constant.sloganmaster.getMainCats();
                            // The raw response is saved rather than the parsed object, so the file
                            // matches exactly what the server sent.
                            FileUtil.saveFileToSdCard(FileUtil.getStoreDataFile(localActivity), jsonResponse);

                            // While still online, the carousel is reset to the default
                            // HorizontalPagerAdapter, replacing any category adapter the user
                            // picked before the response came in.
                            if (ConnectivityChangeReceiver.isConnected()) {
                                card1.setVisibility(View.VISIBLE);
                                nointernet.setVisibility(View.INVISIBLE);
                                horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter(localActivity));
                            } else {
                                card1.setVisibility(View.INVISIBLE);
                                nointernet.setVisibility(View.VISIBLE);
                                Snackbar.make(rlmain, localActivity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored: the carousel, Constant.slgn and the saved file all keep their
            // earlier state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * The caller has already checked that Constant.homeAdsData is non-null. fullAdData is replaced
     * only by a non-empty list, so an empty server list keeps the previous one.
     */
    private void arrangeHomeAdsData() {
        if (Constant.homeAdsData.getFullAdsSubList() != null) {
            if (Constant.homeAdsData.getFullAdsSubList().size() != 0) {
                Constant.fullAdData = Constant.homeAdsData.getFullAdsSubList();
            }
        }
        if (Constant.homeAdsData.getAdvBackDetails() != null) {
            if (Constant.homeAdsData.getAdvBackDetails().size() != 0) {
                // A placeholder of view type 2 goes in before the fifth, ninth and later entries,
                // and each real entry is marked type 1 in place. Example: 9 entries give 11 items
                // (4, placeholder, 4, placeholder, 1); 8 entries give 9 items with no trailing
                // placeholder; 4 or fewer get none.
                int count = 0;
                // insert a native ad placeholder after every four entries
                final ArrayList<HomeAdsData.AdsSubData> result = new ArrayList<>();
                for (int i = 0; i < Constant.homeAdsData.getAdvBackDetails().size(); i++) {
                    if (count == 4) {
                        HomeAdsData.AdsSubData nativeAd = new HomeAdsData.AdsSubData();
                        nativeAd.setViewType(2);
                        result.add(nativeAd);
                        count = 0;
                    }
                    HomeAdsData.AdsSubData fullAds = Constant.homeAdsData.getAdvBackDetails().get(i);
                    fullAds.setViewType(1);
                    result.add(fullAds);
                    count++;
                }
                // Running this again on the same object would add placeholders to an already
                // arranged list; onStart avoids that by calling it only on a freshly parsed
                // object.
                Constant.homeAdsData.setAdvBackDetails(result);
            }
        }
    }


    private void checkForUpdate() {
        getUpdateFromServer();
    }

    /**
     * Fetches the version list and compares the first entry's code with the installed versionCode.
     * Only a strictly greater server code sets AdsManager.versioncode,
     * AdsManager.isUpdateAvailable and the static version, which onResume uses to decide on the
     * update dialog.
     */
    private void getUpdateFromServer() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The endpoint is passed to ApiInterface as a full URL built from this app's package name.
        String getVersionUrl = "http://ads.example/api/public/" + getPackageName() + "/Version";
        Call<ResponseBody> call = apiInterface.getVersionDataFromServer(getVersionUrl);
        Log.e("ccc", getVersionUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        VersionData versionData = new Gson().fromJson(jsonResponse, VersionData.class);

                        // A null parse throws here, and the outer catch stops processing, so no
                        // update is flagged.
                        ArrayList<VersionData.VersionCode> versionList = versionData.getListVersion();

                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            verCode = pInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (versionList != null) {
                            if (versionList.size() != 0) {
                                int serverVersionCode = versionList.get(0).getVersionCode();
                                // Example: installed 12 and server 13 flag an update; an equal or
                                // lower code leaves every flag untouched, and a flag set earlier
                                // is never cleared here.
                                if (serverVersionCode > verCode) {
                                    // The same code goes through String.valueOf into a Float, so
                                    // 13 is stored as 13.0.
                                    version = Float.valueOf(String.valueOf(versionList.get(0).getVersionCode()));
                                    AdsManager.versioncode = versionList.get(0).getVersionCode();
                                    AdsManager.isUpdateAvailable = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the bar shown in onStart is hidden after every
                // response, whether or not it parsed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the bar and flags no update.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
