/*
 * Shows the splash layout and, when the device is online, starts three independent Retrofit
 * requests. One is a version check that can flag an update, one fetches home ads into
 * Constant.homeAdsData (regrouped for a list and written to a file), and one fetches store data.
 * The store-data callback, on success or failure, is what schedules the move to HomeActivity three
 * seconds later; offline, that move is scheduled at once. The other two requests only fill static
 * fields in Constant and AdsManager, so HomeActivity sees their results only if they arrive before
 * it starts.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.VersionData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /*
     * Splash screen of the application.
     */
    private ProgressBar progressBar;

    /**
     * Holds this activity so the anonymous callbacks can use it as the Context and as the source
     * of the package name.
     */
    private AppCompatActivity localActivity;

    /**
     * Installed version code, read inside the version callback; it stays 0 if the package lookup
     * fails, so any positive server code then counts as newer.
     */
    private int verCode;

    /**
     * Set only when the server reports a newer version code, converted from int to Float through
     * its string form; for example, 12 becomes 12.0.
     */
    public static Float version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Replaces the thread policy with one that detects and penalizes nothing, and installs a
        // VM policy built with no checks, so StrictMode reports nothing from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        localActivity = this;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Offline, no request is made, and the splash only waits its fixed delay before opening
        // HomeActivity with whatever AdsManager.isUpdateAvailable already holds.
        if(ConnectivityChangeReceiver.isConnected()){

            checkForUpdate();

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiService.getHomeAdsData(localActivity.getPackageName());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if(response.body() != null){
                            // A response body can be read only once, so the raw text is kept both
                            // for parsing and for saving it unchanged to the home-ad file.
                            String adsResponse = response.body().string();

                            Gson gson = new Gson();
                            Constant.homeAdsData = gson.fromJson(adsResponse, HomeAdsData.class);

                            if(Constant.homeAdsData != null){
                                // arrange ads data which will be loaded in recycler view
                                arrangeHomeAdsData();

                                // save home ads data to file system
                                FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(localActivity), adsResponse);
                            }
                        }
                    } catch (Exception e) {
                        // Read, parse, arrangement and file errors are only printed; this callback
                        // never triggers navigation either way.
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
            // Started last, but it is this request's callback, not the order of these calls, that
            // ends the splash; the three requests may complete in any order.
            fetchStoreData();
        }else{
            GoToNext();
        }
    }

    /**
     * Parses the store data into Constant.sloganmaster and Constant.slgn and saves the raw JSON.
     * Every answer and the failure callback lead to GoToNext; Home asks for the store data again.
     */
    private void fetchStoreData(){
        final Gson gson = new Gson();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getSloganData(localActivity.getPackageName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.body() != null){
                        String categoriesResponse = response.body().string();
                        Log.e("hii", "hii" + categoriesResponse);
                        Constant.sloganmaster = gson.fromJson(categoriesResponse, SloganMaster.class);
                        Log.e("hiii", "hii" + Constant.sloganmaster);
                        // When parsing yields null, Constant.slgn keeps its earlier value and
                        // nothing is saved.
                        if(Constant.sloganmaster != null){
                            Constant.slgn = Constant.sloganmaster.getMainCats();
                            // save store data to file system
                            FileUtil.saveFileToSdCard(FileUtil.getStoreDataFile(localActivity), categoriesResponse);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so a read, parse or save error still lets the splash
                // move on.
                GoToNext();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GoToNext();
            }
        });
    }

    /**
     * Rewrites Constant.homeAdsData in place for a mixed list. Full-screen ads are copied to
     * Constant.fullAdData when present, and the back-ad list gets a slot ahead of the fifth, ninth
     * and later items. For 10 items the result has 12 entries: items 1 to 4, a slot, items 5 to 8,
     * a slot, then items 9 and 10. With exactly 4 items no slot is added, because a slot is
     * inserted only ahead of a following item.
     */
    private void arrangeHomeAdsData(){
        if(Constant.homeAdsData.getFullAdsSubList() != null && Constant.homeAdsData.getFullAdsSubList().size() != 0){
            // An empty or missing list leaves Constant.fullAdData at its previous value.
            Constant.fullAdData = Constant.homeAdsData.getFullAdsSubList();
        }

        if(Constant.homeAdsData.getAdvBackDetails() != null && Constant.homeAdsData.getAdvBackDetails().size() != 0){
            ArrayList<HomeAdsData.AdsSubData> tempAdsSubList = new ArrayList<>();

            int itCount = 0;
            // insert an ad slot (view type 2) after every four items
            for(int i = 0; i < Constant.homeAdsData.getAdvBackDetails().size(); i++){
                if(itCount == 4){
                    // The slot is a fresh object that carries nothing but its view type.
                    HomeAdsData.AdsSubData subData = new HomeAdsData.AdsSubData();
                    subData.setViewType(2);
                    tempAdsSubList.add(subData);
                    itCount = 0;
                }

                HomeAdsData.AdsSubData subData = Constant.homeAdsData.getAdvBackDetails().get(i);
                // The server's own objects are tagged with view type 1 and reused, not copied.
                subData.setViewType(1);
                tempAdsSubList.add(subData);
                itCount++;
            }

            // Replaced only when the list had items, so a null or empty list stays as it was.
            Constant.homeAdsData.setAdvBackDetails(tempAdsSubList);
        }
    }

    /**
     * Check for update of the application from server.
     */
    private void checkForUpdate(){
        getUpdateFromServer();
    }

    /**
     * get update data from server
     */
    private void getUpdateFromServer(){

        // Shown while the version request runs, and hidden in both callbacks, including after a
        // caught error.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        String url_get_version = "http://assets.example/api/public/" + getPackageName() + "/Version";

        Call<ResponseBody> call = apiService.getVersionDataFromServer(url_get_version);
        Log.e("ccc", url_get_version);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.body() != null){
                        String versionResponse = response.body().string();

                        Gson gson = new Gson();
                        VersionData versionData = gson.fromJson(versionResponse, VersionData.class);

                        // A null parse result makes this line throw; the outer catch takes it, and
                        // the progress bar is still hidden.
                        ArrayList<VersionData.VersionCode> versionCodeList = versionData.getListVersion();
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            verCode = pInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if(versionCodeList != null && versionCodeList.size() != 0){
                            // Only the first list entry is compared. Server code 15 against
                            // installed 14 marks an update; 14 or lower changes nothing, and the
                            // flag is never reset to false here.
                            if(versionCodeList.get(0).getVersionCode() > verCode){
                                // update available
                                    version = Float.valueOf(String.valueOf(versionCodeList.get(0).getVersionCode()));
                                    AdsManager.versioncode = versionCodeList.get(0).getVersionCode();
                                    AdsManager.isUpdateAvailable = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Handler to manage display time of the splash screen.
     */
    private void GoToNext() {
        // The update flag is read when the runnable fires, three seconds after this call, so a
        // version answer that arrives within that window is still passed on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(localActivity, HomeActivity.class)
                        .putExtra("isUpdateAvailable", AdsManager.isUpdateAvailable));

                // Finishing removes the splash from the back stack, so pressing Back in
                // HomeActivity does not return here.
                finish();
            }
        }, 3000);
    }

}
