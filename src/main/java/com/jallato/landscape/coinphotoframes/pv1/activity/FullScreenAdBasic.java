/*
 * Shows a full-screen app ad taken from Constant.fullAdData in round-robin order through the
 * static counter AdsManager.qctRandomCount. Icon and banner load with Glide from the media host,
 * non-empty text fields are filled, and the description is split over two text views. A tap on any
 * part of the ad calls RequestUtils.selectRateUs with the entry's package. Both that tap and the
 * close button finish with the result code passed in the intent.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;

@SuppressWarnings("FieldCanBeLocal")
public class FullScreenAdBasic extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so the click handler can pass this activity to RequestUtils.
     */
    private Activity localActivity;
    /**
     * Returned through setResult on both exits; it stays 0, which equals RESULT_CANCELED, when the
     * intent has no extras.
     */
    private int resultCode;
    private HomeAdsData.FullAdsSubData fullSubAdData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_basic);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        localActivity = this;

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // Result code handed back on finish. It defaults to RESULT_CANCELED.
                resultCode = b.getInt("resultCode", RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the entry at the counter, then advances the counter and wraps it to 0 after the
        // last index. With 3 entries, successive launches read 0, 1, 2, 0. An empty list makes get
        // throw before the wrap check runs.
        fullSubAdData = Constant.fullAdData.get(AdsManager.qctRandomCount);
        AdsManager.qctRandomCount++;

        if (AdsManager.qctRandomCount > Constant.fullAdData.size() - 1)
            AdsManager.qctRandomCount = 0;

        // Every view, including the root, routes to onClick, so a tap anywhere counts as an ad tap
        // except on the close button.
        findViewById(R.id.rootView).setOnClickListener(this);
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
        TextView txtDescription1 = findViewById(R.id.txtDescription1);
        txtDescription1.setOnClickListener(this);
        TextView txtDescription2 = findViewById(R.id.txtDescription2);
        txtDescription2.setOnClickListener(this);
        LinearLayout btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        // Empty icon, name or banner values leave the layout's default content, while rating and
        // installs are set without any check.
        if (fullSubAdData != null) {
            if (!fullSubAdData.getAppIcon().isEmpty()) {
                String url = "http://media.appcontent.example/" + fullSubAdData.getAppIcon();
                Glide.with(getApplicationContext())
                        .load(url)
                        .into(imgAppIcon);
            }
            if (!fullSubAdData.getAppName().isEmpty())
                txtAppName.setText(fullSubAdData.getAppName());

            if (!fullSubAdData.getAppBanner().isEmpty()) {
                String url = "http://media.appcontent.example/" + fullSubAdData.getAppBanner();
                Glide.with(getApplicationContext())
                        .load(url)
                        .into(imgAppBanner);
            }

            txtRating.setText(fullSubAdData.getAppRating());
            txtInstalls.setText(fullSubAdData.getAppDownload());

            if (!fullSubAdData.getAppDescription().isEmpty()) {
                // Splits on periods. The first piece goes to txtDescription1, the second to
                // txtDescription2, and later pieces are never shown. Trailing empty pieces are
                // dropped, so "Fast." gives one piece, shown in txtDescription1, while "Fast.
                // Easy. Free" shows "Fast" and " Easy".
                String[] list = fullSubAdData.getAppDescription().split("\\.");
                // A description with no period at all also gives one piece and goes straight to
                // txtDescription1.
                if (list.length == 1)
                    txtDescription1.setText(list[0]);
                else {
                    // Each index after 0 checks list[1] again, so only the second piece ever
                    // reaches txtDescription2. An empty first piece, as in ".Easy", hides
                    // txtDescription1 and shows "Easy" below it.
                    for (int i = 0; i < list.length; i++) {
                        if (i == 0) {
                            if (!list[0].isEmpty())
                                txtDescription1.setText(list[0]);
                            else
                                txtDescription1.setVisibility(View.GONE);
                        } else {
                            if (!list[1].isEmpty())
                                txtDescription2.setText(list[1]);
                            else
                                txtDescription2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // An ad tap finishes the activity only when the entry has a package name; without one the
        // tap does nothing and only the close button leaves.
        switch (view.getId()) {
            case R.id.txtAppName:
            case R.id.txtRating:
            case R.id.txtInstalls:
            case R.id.txtDescription1:
            case R.id.txtDescription2:
            case R.id.imgAppIcon:
            case R.id.imgAppBanner:
            case R.id.rootView:
                if (fullSubAdData != null && fullSubAdData.getAppPackage() != null) {
                    RequestUtils.selectRateUs(localActivity, fullSubAdData.getAppPackage());
                    setResult(resultCode);
                    finish();
                }
                break;

            // Leaves without opening anything and returns the same result code as a tap on the ad.
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
