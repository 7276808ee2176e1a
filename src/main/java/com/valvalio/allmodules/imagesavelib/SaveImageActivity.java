/*
 * Builds one File from the "imagePath" extra and uses it for every action. The preview loads it as
 * a file Uri, sharing wraps it in a FileProvider content Uri with a read grant, and Edit returns
 * its file Uri. Both Edit and back go through onBackPressed, which either finishes at once or
 * defers finish to the interstitial's callbacks.
 */
package com.valvalio.allmodules.imagesavelib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.R;

import java.io.File;

/**
 * Shows a saved image ("imagePath") and hands it on: Share to any app, Tweet with
 * "twitter_message", Like opens "urlFacebookLike". Edit goes back to the caller with result 2 and
 * the image's Uri as "Image". "should_show_ads" adds a banner; "show_inter_ad" plays an
 * interstitial before leaving.
 */
public class SaveImageActivity extends AppCompatActivity {
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        Intent in = getIntent();
        // The "imagePath" extra is required, because File rejects a null path with a
        // NullPointerException.
        file = new File(in.getStringExtra("imagePath"));
        ((ImageView) findViewById(R.id.savedImage)).setImageURI(Uri.fromFile(file));
        ((TextView) findViewById(R.id.savedMessage)).setText(getString(R.string.save_image_lib_image_saved_message, in.getStringExtra("folder")));
        if (in.getBooleanExtra("should_show_ads", false)) ((ViewGroup) findViewById(R.id.adView)).addView(AdsManager.setStartAppBanner(this));
        findViewById(R.id.btnEdit).setOnClickListener(v -> {
            // Edit goes through onBackPressed, so when "show_inter_ad" is set the activity closes
            // with this result only after the ad is dismissed or fails.
            setResult(2, new Intent().putExtra("Image", Uri.fromFile(file).toString()));
            onBackPressed();
        });
        findViewById(R.id.btnShare).setOnClickListener(v -> share(null, null));
        // setPackage limits the send to that one app; if it is not installed, open shows the error
        // toast.
        findViewById(R.id.btnTwitter).setOnClickListener(v -> share("com.twitter.android", in.getStringExtra("twitter_message")));
        findViewById(R.id.btnFacebook).setOnClickListener(v -> open(new Intent(Intent.ACTION_VIEW, Uri.parse(in.getStringExtra("urlFacebookLike")))));
    }

    private void share(String app, String text) {
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", and the file must lie in one of its configured paths; otherwise
        // getUriForFile throws IllegalArgumentException. A null app leaves the intent open to any
        // receiver.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").setPackage(app).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        if (text != null) send.putExtra(Intent.EXTRA_TEXT, text);
        // Only the untargeted share goes through a chooser.
        open(app == null ? Intent.createChooser(send, getString(R.string.txt_share)) : send);
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("show_inter_ad", false)) {
            finish();
            return;
        }
        AdsManager.GoToNextActivity(this, new InterstitialAdListener() {
            public void onInterstitialDismissed(Ad ad) {
                finish();
            }

            // Finishing on error as well as on dismissal keeps a failed ad from leaving the user
            // stuck on this screen.
            public void onError(Ad ad, AdError e) {
                finish();
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
