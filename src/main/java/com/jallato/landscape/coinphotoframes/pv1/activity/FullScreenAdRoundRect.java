/*
 * Shows a full-screen promotion for another app in a rounded-rectangle layout, using a plain
 * ImageView for the icon and close button. onCreate takes the entry at the shared
 * AdsManager.qctRandomCount index of Constant.fullAdData, advances that index and fills the views.
 * Glide loads the icon and banner from the media host. Taps on any content view open
 * RequestUtils.selectRateUs for the advertised package and finish. The close button only finishes,
 * and both paths return the caller's result code.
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

public class FullScreenAdRoundRect extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null when no entry was found; content taps are then ignored.
     */
    private HomeAdsData.FullAdsSubData fullSubAdData;
    private Activity localActivity;
    /**
     * Stays 0, the value of RESULT_CANCELED, without extras, and is RESULT_CANCELED when the key
     * is absent.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_round_rect);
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

        // An empty list makes this get fail. Example with 2 entries: index 1 is shown, it becomes
        // 2, 2 > 1, so it wraps to 0. The index is shared with FullScreenAdGradient.
        this.fullSubAdData = Constant.fullAdData.get(AdsManager.qctRandomCount);
        AdsManager.qctRandomCount++;

        if (AdsManager.qctRandomCount > (Constant.fullAdData.size() - 1)) {
            AdsManager.qctRandomCount = 0;
        }

        View llrootView = findViewById(R.id.rootView);
        llrootView.setOnClickListener(this);

        ImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);
        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);
        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);
        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);
        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);
        ImageView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (fullSubAdData != null) {
            // An empty icon or banner name skips loading, so the layout's own image remains.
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

            // Rating and install text are set with no emptiness check.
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
                // Only a known package lets a content tap leave the screen; otherwise btnClose is
                // the way out.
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
