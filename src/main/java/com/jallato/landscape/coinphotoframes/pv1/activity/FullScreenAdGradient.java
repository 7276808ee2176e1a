/*
 * Shows a full-screen promotion for another app, taking the next entry from the shared
 * Constant.fullAdData list and advancing the rotation index AdsManager.qctRandomCount. Glide loads
 * the icon and banner from the media host, and the name, rating and install count are written into
 * the layout. Every view, the root included, uses this activity as its click listener. Tapping the
 * ad content calls RequestUtils.selectRateUs with the advertised package, and the close button
 * just finishes; both hand back the result code the caller passed in.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;
import com.jallato.landscape.coinphotoframes.pv1.views.CircleImageView;

public class FullScreenAdGradient extends AppCompatActivity implements View.OnClickListener {

    /**
     * The entry picked in onCreate; when it is null the layout keeps its defaults and taps on the
     * content do nothing.
     */
    private HomeAdsData.FullAdsSubData fullSubAdData;
    private Activity localActivity;
    /**
     * Returned through setResult; it stays 0, the value of RESULT_CANCELED, when the intent has no
     * extras, and is RESULT_CANCELED when the extras lack the key.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_gradient);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        localActivity = this;

        try {
            Bundle localBundle = getIntent().getExtras();
            if (localBundle != null) {
                resultCode = localBundle.getInt("resultCode", RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs a non-empty list. It reads the entry at the shared index, then advances and wraps:
        // with 3 entries, index 2 is shown, the index becomes 3, and since 3 > 2 it resets to 0.
        // FullScreenAdRoundRect uses the same index, so both screens step through one sequence.
        this.fullSubAdData = Constant.fullAdData.get(AdsManager.qctRandomCount);
        AdsManager.qctRandomCount++;

        if (AdsManager.qctRandomCount > (Constant.fullAdData.size() - 1)) {
            AdsManager.qctRandomCount = 0;
        }

        View llrootView = findViewById(R.id.rootView);
        llrootView.setOnClickListener(this);

        CircleImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);
        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);
        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);
        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);
        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);
        TextView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (fullSubAdData != null) {
            // Icon and banner names are relative and get the media host prefixed; an empty name
            // leaves that view untouched.
            if (!fullSubAdData.getAppIcon().isEmpty()) {
                String appIcon = "http://media.example/" + fullSubAdData.getAppIcon();
                Glide.with(getApplicationContext()).load(appIcon).into(imgAppIcon);
            }

            if (!fullSubAdData.getAppName().isEmpty()) {
                txtAppName.setText(fullSubAdData.getAppName());
            }

            if (!fullSubAdData.getAppBanner().isEmpty()) {
                String appBanner = "http://media.example/" + fullSubAdData.getAppBanner();
                Glide.with(getApplicationContext()).load(appBanner).into(imgAppBanner);
            }

            txtRating.setText(fullSubAdData.getAppRating());
            txtInstalls.setText(fullSubAdData.getAppDownload());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
            case R.id.imgAppIcon:
            case R.id.imgAppBanner:
            case R.id.txtRating:
            case R.id.txtAppName:
            case R.id.txtInstalls:
                // Without an ad or a package name the tap is ignored and the screen stays open, so
                // the close button is the only exit.
                if (this.fullSubAdData != null && this.fullSubAdData.getAppPackage() != null) {
                    RequestUtils.selectRateUs(localActivity, this.fullSubAdData.getAppPackage());
                    setResult(resultCode);
                    finish();
                }
                break;
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
