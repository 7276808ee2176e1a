/*
 * Shows a tabbed catalog of promoted apps along with several rotating ad slots. onCreate fetches
 * the store JSON through Retrofit, parses it with Gson into the static storeAdsData and writes the
 * raw text to a local file. When the device is offline, the call fails or no body comes back,
 * checkAdsInLocal reads that file instead; both paths end in setupViewPager or showNoDataView.
 * Each onResume moves the banner and circle ads to their next entry using static counters kept in
 * AdsManager and lists read from Constant. One native ad is preloaded in onCreate, kept in one of
 * three fields, and placed into the dialogs that RateApp and InstallApp build when the like icon
 * or circle ad is tapped.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.OnAdLoaded;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.fragment.AppsHubFragment;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.StoreAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the single click listener for the toolbar icons, the circle ad and every view of
 * the banner card, with onClick routing by view id.
 */
public class AppsHubActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpagerApps;
    private TabLayout tabViewPagerApps;
    /**
     * Tab titles in tab order; index i here matches fragment position i as built in
     * setupViewPager.
     */
    private final ArrayList<String> fragmentTitle = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView textNoData;
    /**
     * Parsed catalog, set either from the network response or from the saved file, and read by
     * setupViewPager. Because it is static, it keeps the last parsed value across instances of
     * this activity.
     */
    public static StoreAdsData storeAdsData;
    /**
     * Number of tabs built: one per non-empty fixed list plus one per category, used as the loop
     * bound over fragmentTitle.
     */
    private int fragmentCount;
    private Activity localActivity;
    private RelativeLayout llAdView,qctbanner;
    private ImageView imgAd,imgAppIcon2;
    private TextView txt_ads,txtAppName2,txtRatingbanner,txtInstallsbanner,txtDescription2;
    /**
     * Banner entry last shown by showQCTBannerAds; it stays null until then, so banner taps do
     * nothing before the first rotation.
     */
    private HomeAdsData.FullAdsSubData fullSubAdData;
    /**
     * The load callback sets only one of these three fields; the dialogs check them in the order
     * unifiedNativeAd, nativeAd, startAppNativeAd.
     */
    private NativeAd nativeAd;
    private UnifiedNativeAd unifiedNativeAd;
    private StartAppNativeAd startAppNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_hub);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept so the anonymous callbacks below can pass the activity as a context without
        // qualifying this.
        localActivity = this;

        // set custom actionbar
        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden so that only the toolbar's own views show.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Both toolbar icons route through onClick.
        findViewById(R.id.img_home).setOnClickListener(this);
        findViewById(R.id.img_likeApp).setOnClickListener(this);
        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        llAdView=findViewById(R.id.llAdView);
        imgAd=findViewById(R.id.imgAd);
        txt_ads=findViewById(R.id.txt_ads);
        imgAd.setOnClickListener(this);
        // The two listeners chain the animations so the circle ad pulses without end: the end of
        // zoom-in starts zoom-out, and the end of zoom-out starts zoom-in again.
        llAdView.startAnimation(zoomInImgAnimation);
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }
        });
        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                llAdView.startAnimation(zoomInImgAnimation);
            }
        });
        progressBar = findViewById(R.id.progressBar);
        textNoData = findViewById(R.id.textNoData);
        viewpagerApps = findViewById(R.id.viewpagerApps);
        tabViewPagerApps = findViewById(R.id.tabViewPagerApps);
        // The request runs only when connected; otherwise the saved copy is read straight away.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (ConnectivityChangeReceiver.isConnected()) {
            Call<ResponseBody> call = apiService.getStoreAdsData();
            if (call != null) {
                // enqueue is asynchronous, and Retrofit on Android delivers this callback on the
                // main thread, so views can be touched directly inside it.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                // A response body can be read only once, so the same text is both
                                // parsed and written to the cache file.
                                String respo = response.body().string();
                                Gson gson = new Gson();
                                storeAdsData = gson.fromJson(respo, StoreAdsData.class);
                                if (storeAdsData != null) {
                                    setupViewPager(viewpagerApps);
                                } else {
                                    showNoDataView();
                                }
                                // The raw response is saved so the next offline or failed start
                                // can rebuild the tabs from the latest response.
                                FileUtil.saveFileToSdCard(FileUtil.getStoreAdFile(localActivity), respo);
                            } else {
                                // An error status has no body; the cached copy is used instead.
                                checkAdsInLocal();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            checkAdsInLocal();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Network errors and cancellation both fall back to the saved copy.
                        checkAdsInLocal();
                    }
                });
            }
        } else {
            checkAdsInLocal();
        }
        // Runs before any adapter exists; setupWithViewPager watches for the adapter being set
        // later, so the tabs appear once setupViewPager finishes.
        tabViewPagerApps.setupWithViewPager(viewpagerApps);

        // Every part of the banner card leads to the same target, so each one gets this activity
        // as its click listener.
        imgAppIcon2 =findViewById(R.id.imgAppIconbanner);
        imgAppIcon2.setOnClickListener(this);

        txtAppName2 =findViewById(R.id.txtAppNamebanner);
        txtAppName2.setOnClickListener(this);
        txtDescription2 =findViewById(R.id.txtDescriptionbanner);
        txtDescription2.setOnClickListener(this);
        Button btnInstall2 =findViewById(R.id.btnInstall2);
        btnInstall2.setOnClickListener(this);
         txtRatingbanner =findViewById(R.id.txtRatingbanner);
        txtRatingbanner.setOnClickListener(this);
         txtInstallsbanner =findViewById(R.id.txtInstallsbanner);
        txtInstallsbanner.setOnClickListener(this);
         qctbanner =findViewById(R.id.qctbanner);
        qctbanner.setOnClickListener(this);


        // Preloads one native ad for the dialogs. The callback stores it by runtime type, and
        // anything that is neither an AdMob unified ad nor an Audience Network ad is cast to
        // StartAppNativeAd.
        AdsManager.LoadFbNativeAdForDialogPreload(this, new OnAdLoaded() {
            @Override
            public void onAdLoaded(Object nativeAd) {
                if(nativeAd instanceof UnifiedNativeAd)
                {
                    unifiedNativeAd = (UnifiedNativeAd)nativeAd;
                }
                else if(nativeAd instanceof NativeAd)
                {
                    AppsHubActivity.this.nativeAd = (NativeAd) nativeAd;
                }
                else
                {
                    AppsHubActivity.this.startAppNativeAd = (StartAppNativeAd) nativeAd;
                }
            }
        });
    }

    /**
     * Runs on every return to the screen, so each resume moves both the banner and the circle ad
     * to their next entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            if (ConnectivityChangeReceiver.isConnected()) {
                // Without home ads data, or when offline, the circle ad is hidden while the banner
                // is left as it was.
                if(Constant.homeAdsData != null) {
                    if (Constant.fullAdData != null && Constant.fullAdData.size() > 0) {
                        showQCTBannerAds();
                    }
                    if (Constant.homeAdsData.getAdvDetailCircleAds().size() > 0) {
                        showBlinkingAds();
                    } else {
                        llAdView.setVisibility(View.GONE);
                    }
                }
                else {
                    llAdView.setVisibility(View.GONE);
                }
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure here (e.g. a null circle-ads list) hides the circle ad rather than leaving
            // it tappable.
            llAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tabs from the file written by a successful fetch. A missing file or a read
     * error shows the empty view; an empty file makes Gson return null, which also leads to
     * showNoDataView.
     */
    private void checkAdsInLocal() {
        BufferedReader lines = null;
        try {
            lines = new BufferedReader(new FileReader(FileUtil.getStoreAdFile(localActivity)));
            StringBuilder line = new StringBuilder();
            String tempLine;
            while ((tempLine = lines.readLine()) != null) {
                // Line breaks are put back so the text Gson parses matches the saved JSON, apart
                // from a trailing newline.
                line.append(tempLine).append("\n");
            }
            Gson gson = new Gson();
            storeAdsData = gson.fromJson(line.toString(), StoreAdsData.class);
            if(storeAdsData != null) {
                setupViewPager(viewpagerApps);
            } else {
                showNoDataView();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showNoDataView();
        } catch (IOException e) {
            e.printStackTrace();
            showNoDataView();
        } finally {
            // Closing in finally releases the file on every path; lines stays null if opening the
            // FileReader threw.
            if (lines != null) {
                try {
                    lines.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The order fixes tab positions: Home, Top and New, each only when its list is non-empty, then
     * one tab per category. Example: Home and New non-empty, Top empty, and categories A and B
     * give titles Home, New, A, B, with fragmentCount 4 and storeHomeSize 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        int storeHomeSize = 0;
        if (storeAdsData != null) {
            if (storeAdsData.getStoreHomeList() != null && !(storeAdsData.getStoreHomeList().size() == 0)) {
                fragmentTitle.add("Home");
                fragmentCount++;
            }
            if (storeAdsData.getStoreTopList() != null && !(storeAdsData.getStoreTopList().size() == 0)) {
                fragmentTitle.add("Top");
                fragmentCount++;
            }
            if (storeAdsData.getStoreNewList() != null && !(storeAdsData.getStoreNewList().size() == 0)) {
                fragmentTitle.add("New");
                fragmentCount++;
            }
            // storeHomeSize counts only the fixed tabs, taken before categories are added; every
            // fragment receives it along with its position.
            storeHomeSize = fragmentCount;
            if (storeAdsData.getCategoryList() != null && !(storeAdsData.getCategoryList().size() == 0)) {
                for (int i = 0; i < storeAdsData.getCategoryList().size(); i++) {
                    fragmentTitle.add(storeAdsData.getCategoryList().get(i).getCatName());
                }
                fragmentCount += storeAdsData.getCategoryList().size();
            }
        }
        // A catalog whose lists are all null or empty yields zero tabs and ends in the empty view
        // rather than an empty pager.
        if (fragmentCount != 0) {
            for (int i = 0; i < fragmentCount; i++) {
                adapter.addCustomFragment(AppsHubFragment.newInstance(i, fragmentTitle.get(i), storeHomeSize), fragmentTitle.get(i));
            }
            viewPager.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
            textNoData.setVisibility(View.GONE);
        } else {
            showNoDataView();
        }
    }

    /**
     * Hides the spinner, tabs and pager and shows the empty-state text. It is used for a null
     * parse, a missing or unreadable cache, and a catalog with no tabs.
     */
    private void showNoDataView() {
        progressBar.setVisibility(View.GONE);
        textNoData.setVisibility(View.VISIBLE);
        tabViewPagerApps.setVisibility(View.GONE);
        viewpagerApps.setVisibility(View.GONE);
    }

    /**
     * Adapter for showing Fragment in each tabs
     */
    class CustomViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are added in pairs, so the same position indexes both lists.
         */
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        /**
         * FragmentPagerAdapter keeps fragments it has already created in the FragmentManager, so
         * getItem is asked only for positions not yet created.
         */
        CustomViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addCustomFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * img_home just finishes, through onBackPressed. The seven banner views share one case that
     * opens the package of the banner entry shown last; nothing happens before one is shown or
     * when that entry has no package.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_home:
                onBackPressed();
                break;
            case R.id.img_likeApp:
                RateApp();
                break;
            case R.id.imgAd:
                InstallApp(0);
                break;
            case R.id.txtRatingbanner:
            case R.id.txtInstallsbanner:
            case R.id.txtDescriptionbanner:
            case R.id.txtAppNamebanner:
            case R.id.imgAppIconbanner:
            case R.id.btnInstall2:
            case R.id.qctbanner:
                if (fullSubAdData != null && fullSubAdData.getAppPackage() != null) {
                    RequestUtils.selectRateUs(localActivity, fullSubAdData.getAppPackage());
                }
                break;
        }
    }
    /**
     * Round-robin over the full ad list, using a counter shared through AdsManager: take the
     * current entry, then advance and wrap. With 3 entries, successive calls show 0, 1, 2, 0.
     * onResume calls it only with a non-empty list.
     */
    private void showQCTBannerAds() {

        // The counter lives in AdsManager, so the rotation carries on across instances of this
        // screen instead of restarting at 0.
        fullSubAdData= Constant.fullAdData.get(AdsManager.qctbannerAdsCount);
        AdsManager.qctbannerAdsCount++;

        if (AdsManager.qctbannerAdsCount == Constant.fullAdData.size()) {
            AdsManager.qctbannerAdsCount = 0;
        }
        // An empty icon path hides the whole banner card; otherwise Glide loads the icon into the
        // card and the card is shown.
        if(!fullSubAdData.getAppIcon().isEmpty())
        {
            String image_url="http://ads-host.example/"+fullSubAdData.getAppIcon();
            Glide.with(getApplicationContext()).load(image_url).into(imgAppIcon2);
            qctbanner.setVisibility(View.VISIBLE);
        }
        else
        {
           qctbanner.setVisibility(View.GONE);
        }
        // Name and description are set only when non-empty, so an empty value leaves the previous
        // banner's text in place; rating and installs are always overwritten.
        if(!fullSubAdData.getAppName().isEmpty()) {
            txtAppName2.setText(fullSubAdData.getAppName());
        }
        txtRatingbanner.setText( fullSubAdData.getAppRating());
        txtInstallsbanner.setText(fullSubAdData.getAppDownload());
        if(!fullSubAdData.getAppDescription().isEmpty()) {

            // Only the first sentence is shown: splitting on literal dots turns "Fast editor. Many
            // frames." into "Fast editor".
            String[] desc = fullSubAdData.getAppDescription().split("\\.");
            if(!desc[0].isEmpty()) {
                txtDescription2.setText(desc[0]);
            }
        }
    }
    /**
     * Advances the counter before showing, so blinkAdsCountnew always holds the ad now on screen,
     * which InstallApp reads. With 3 circle ads and the counter at 2, it becomes 3, wraps to 0 and
     * entry 0 is shown; the >= test also resets a counter left past the end by a shorter list.
     */
    private void showBlinkingAds() {

        AdsManager.blinkAdsCountnew++;

        if (AdsManager.blinkAdsCountnew >= Constant.homeAdsData.getAdvDetailCircleAds().size()) {

            AdsManager.blinkAdsCountnew = 0;
        }

        llAdView.setVisibility(View.VISIBLE);
        String image_url="http://ads-host.example/"+Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppIcon();
        Glide.with(getApplicationContext()).load(image_url).into(imgAd);
        txt_ads.setVisibility(View.VISIBLE);
    }
    /**
     * Finishes without calling super, so the screen closes directly; the home icon also ends up
     * here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Full-screen dialog (MATCH_PARENT for both sides) that only the two cards can close,
     * because it is not cancelable.
     */
    private void RateApp() {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);

        image_icon.setImageResource(R.mipmap.round_logo);
        no.setText("Cancel");
        yes.setText("Rate");
        dialog_title.setText("If you like our App, Would you like to rate this app ?");

        // The preloaded ad is used in priority order: AdMob unified, then an Audience Network ad
        // only if it reports loaded, then the first StartApp ad. With none preloaded, AdsManager
        // is asked to load one into the container.
        FrameLayout frameLayout=(FrameLayout)dialog.findViewById(R.id.NativeContainar);
        if(unifiedNativeAd != null)
        {
            UnifiedNativeAdView  unifiedNativeAdView =(UnifiedNativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.admob_native_ad_unified, null);

            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd,  unifiedNativeAdView);

            frameLayout.removeAllViews();
            frameLayout.addView( unifiedNativeAdView);
        }
        else if (nativeAd != null) {
            //Facebook Native Ads
            if (nativeAd.isAdLoaded()) {
                try {

                    // Rendered with the Audience Network template at the HEIGHT_300 size; a render
                    // failure is printed and leaves the container untouched.
                    View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        else if(startAppNativeAd != null)
        {
            LinearLayout largeaddView = null;
            final ArrayList<NativeAdDetails> ads =startAppNativeAd.getNativeAds();
            // Only the first StartApp ad is used; an empty list skips this slot.
            final NativeAdDetails nativeAdDetails = ads.size() > 0 ? ads.get(0) : null;

            if(nativeAdDetails != null)
            {
                largeaddView=(LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.startapp_large_native_ads, frameLayout,false);
                frameLayout.addView(largeaddView);

                if (ads != null) {
                    ImageView mImgFreeApp = (ImageView) largeaddView.findViewById(R.id.imgFreeApp);
                    TextView mTxtFreeApp = (TextView) largeaddView.findViewById(R.id.txtFreeApp);

                    TextView mTxtDesc = (TextView) largeaddView.findViewById(R.id.txtDesc);
                    Button mBtnFreeApp = (Button) largeaddView.findViewById(R.id.native_ad_call_to_action);
                    LinearLayout mStartAppNativeAdd = (LinearLayout) largeaddView.findViewById(R.id.StartAppNativeAdd);


                    mImgFreeApp.setImageBitmap(nativeAdDetails.getImageBitmap());
                    mTxtFreeApp.setText(nativeAdDetails.getTitle());

                    mTxtDesc.setText(nativeAdDetails.getDescription());

                    // The button and the whole ad layout open the same store details page for the
                    // ad's package; a failed start is only printed.
                    mBtnFreeApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName()));
                                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(downloadIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mStartAppNativeAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName()));
                                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(downloadIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        }else {
            //Loading
            AdsManager.LoadFbNativeAdForDialog(this,frameLayout);
        }
                // Rate dismisses the dialog and opens the store details page of this app's own
                // package.
                cardopen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.jallato.landscape.coinphotoframes.pv1"));
                startActivity(browserIntent);
            }
        });

        cardclose.setOnClickListener(view ->

        {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Builds the same dialog as RateApp, but it offers the app behind the circle ad. Only value 0
     * is passed here; it loads the icon of the circle ad at index blinkAdsCountnew, which is the
     * one on screen.
     */
    private void InstallApp(int value) {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.user_share_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        ImageView image_icon = (ImageView) dialog.findViewById(R.id.image_icon);
        // Any other value leaves the layout's default icon in place.
        if(value==0) {
            String image_url="http://ads-host.example/"+Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppIcon();
            Glide.with(this).load(image_url).into(image_icon);
        }
        no.setText("Cancel");
        yes.setText("Install");
        dialog_title.setText("Would you like to install our app?");

        // Ad placement follows RateApp's priority order and fallbacks.
        FrameLayout frameLayout=(FrameLayout)dialog.findViewById(R.id.NativeContainar);
        if(unifiedNativeAd != null)
        {
            UnifiedNativeAdView  unifiedNativeAdView =(UnifiedNativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.admob_native_ad_unified, null);

            AdsManager.populateUnifiedNativeAdView(unifiedNativeAd,  unifiedNativeAdView);

            frameLayout.removeAllViews();
            frameLayout.addView( unifiedNativeAdView);
        }
        else if (nativeAd != null) {
            //Facebook Native Ads
            if (nativeAd.isAdLoaded()) {
                try {

                    View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        else if(startAppNativeAd != null)
        {
            LinearLayout largeaddView = null;
            final ArrayList<NativeAdDetails> ads =startAppNativeAd.getNativeAds();
            final NativeAdDetails nativeAdDetails = ads.size() > 0 ? ads.get(0) : null;

            if(nativeAdDetails != null)
            {
                largeaddView=(LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.startapp_large_native_ads, frameLayout,false);
                frameLayout.addView(largeaddView);

                if (ads != null) {
                    ImageView mImgFreeApp = (ImageView) largeaddView.findViewById(R.id.imgFreeApp);
                    TextView mTxtFreeApp = (TextView) largeaddView.findViewById(R.id.txtFreeApp);

                    TextView mTxtDesc = (TextView) largeaddView.findViewById(R.id.txtDesc);
                    Button mBtnFreeApp = (Button) largeaddView.findViewById(R.id.native_ad_call_to_action);
                    LinearLayout mStartAppNativeAdd = (LinearLayout) largeaddView.findViewById(R.id.StartAppNativeAdd);


                    mImgFreeApp.setImageBitmap(nativeAdDetails.getImageBitmap());
                    mTxtFreeApp.setText(nativeAdDetails.getTitle());

                    mTxtDesc.setText(nativeAdDetails.getDescription());

                    mBtnFreeApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName()));
                                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(downloadIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mStartAppNativeAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAdDetails.getPackacgeName()));
                                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(downloadIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        }else {
            //Loading
            AdsManager.LoadFbNativeAdForDialog(this,frameLayout);
        }

        // On confirm it opens the link of the circle ad at the current index, then advances and
        // wraps the shared counter; with 2 ads at index 1, the counter goes to 2 and then 0. The
        // next onResume advances again before showing. The dialog is dismissed first, so
        // exceptions such as missing home ads data are only printed.
        cardopen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if(value==0) {
                    try {
                        RequestUtils.selectRateUs(localActivity,Constant.homeAdsData.getAdvDetailCircleAds().get(AdsManager.blinkAdsCountnew).getAppLink());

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

        cardclose.setOnClickListener(view ->

        {
            dialog.dismiss();
        });

        dialog.show();
    }
}
