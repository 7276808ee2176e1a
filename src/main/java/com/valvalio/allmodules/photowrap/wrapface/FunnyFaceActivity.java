/*
 * Lets the user warp the photo held in PhotoActivity.bitmap with a WarpView in one of four modes
 * (pull, push, move, erase), compare it against the original, and save it. onCreate sizes the
 * canvas to the bitmap and hands the bitmap over once the view is laid out. A tab click goes
 * through setSelectedTab, which sends every third click through an interstitial, then
 * startSelectedTabAction highlights the tab and sets the WarpView mode. Saving copies the drawn
 * view, writes a PNG on a worker thread and opens SaveImageActivity when the progress dialog is
 * dismissed. Banners are added in onStart and removed in onStop.
 */
package com.valvalio.allmodules.photowrap.wrapface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.PhotoActivity;
import com.valvalio.allmodules.imagesavelib.SaveImageActivity;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FunnyFaceActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Starts at 2 to match the move tab highlighted in onCreate; only startSelectedTabAction
     * updates it.
     */
    int modeVal = 2;
    /**
     * Written by the save worker thread and read by the dialog's dismiss listener; null there
     * means the save failed.
     */
    String filename;
    private Activity activity;
    Bitmap bitmap;
    private WarpView warpView;
    RelativeLayout lay_reltv;
    ImageView img_background;
    ImageView img_inside;
    ImageView img_outside;
    Button compare;
    /**
     * The four mode tabs, searched by id in setSelected to move the highlight.
     */
    private View[] layArr = new View[4];
    private RelativeLayout adView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_funny_face);
        activity = FunnyFaceActivity.this;

        img_background = findViewById(R.id.image1);
        lay_reltv = (RelativeLayout) findViewById(R.id.lay_reltv);
        warpView = findViewById(R.id.signature_canvas);

        // PhotoActivity.bitmap must be set before this screen opens, since its size is read at
        // once.
        bitmap = PhotoActivity.bitmap;
        int getwidth = bitmap.getWidth();
        // The params object is changed in place before the first layout pass reads it. For
        // example, a 1080x1440 bitmap gives a 1080x1440 px container.
        ViewGroup.LayoutParams layoutParams = lay_reltv.getLayoutParams();
        layoutParams.height = bitmap.getHeight();
        layoutParams.width = getwidth;

        compare = findViewById(R.id.compare);
        img_inside = findViewById(R.id.img_inside);
        img_outside = findViewById(R.id.img_outside);
        img_outside = findViewById(R.id.img_outside);

        findViewById(R.id.lay_pull).setOnClickListener(this);
        findViewById(R.id.lay_push).setOnClickListener(this);
        findViewById(R.id.lay_erase).setOnClickListener(this);
        findViewById(R.id.lay_move).setOnClickListener(this);
        findViewById(R.id.btn_restore).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // Mode 2 is the move mode, matching the tab highlighted by setSelected further down.
        warpView.setMode(2);
        
        // Press and hold shows the untouched bitmap in place of the warp view, and release (or a
        // cancelled gesture) swaps them back. Every event is consumed.
        compare.setOnTouchListener((v, ev) -> 
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    img_background.setVisibility(View.VISIBLE);
                    warpView.setVisibility(View.GONE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    warpView.setVisibility(View.VISIBLE);
                    img_background.setVisibility(View.INVISIBLE);
                    return true;
            }
            return true;
        });
        // All four entries must be filled before setSelected runs, because it reads every element.
        layArr[0] = findViewById(R.id.lay_pull);
        layArr[1] = findViewById(R.id.lay_move);
        layArr[2] = findViewById(R.id.lay_push);
        layArr[3] = findViewById(R.id.lay_erase);
        setSelected(R.id.lay_move);

        // The posted task runs after the view is attached, so the bitmap reaches WarpView and the
        // compare image together once layout is done.
        warpView.post(() -> {
            warpView.setWarpBitmap(bitmap);
            img_background.setImageBitmap(bitmap);
            warpView.invalidate();
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The container is looked up again on each start; onStop empties it.
        adView = findViewById(R.id.adView);
        try
        {
            // Offline, no banner is requested. Any exception from the ad code is swallowed.
            if(ConnectivityChangeReceiver.isConnected())
            {
                loadBannerAd(true, false);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Falls back one step each time a banner fails. For example, (true, false) fails and calls
     * (false, true); if that fails, (false, false) adds the last banner, which has no failure
     * callback.
     */
    private void loadBannerAd(boolean isFb, boolean isAdmob)
    {
        try
        {
            if(isFb)
            {
                adView.addView(AdsManager.setFbBanner(activity, new AdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        loadBannerAd(false, true);
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            }
            else if(isAdmob)
            {
                adView.addView(AdsManager.setAdmobBanner(activity, new com.google.android.gms.ads.AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int i)
                    {
                        loadBannerAd(false,false);
                    }
                }));
            }
            else
            {
                adView.addView(AdsManager.setStartAppBanner(activity));
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            // Emptying the container means the next onStart does not stack a second banner on the
            // old one.
            adView.removeAllViews();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * When online, the save waits until the interstitial is dismissed or fails to show; offline it
     * saves at once.
     */
    private void confirmSaveAction(boolean goToNextActivity)
    {
        if(ConnectivityChangeReceiver.isConnected())
        {
            AdsManager.GoToNextActivity(activity, new InterstitialAdListener()
            {
                @Override
                public void onInterstitialDismissed(Ad ad)
                {
                    startSaveAction();
                }

                @Override
                public void onError(Ad ad, AdError adError)
                {
                    startSaveAction();
                }

                @Override
                public void onAdLoaded(Ad ad)
                {

                }

                @Override
                public void onAdClicked(Ad ad)
                {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad)
                {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        else
        {
            startSaveAction();
        }
    }

    private void startSaveAction()
    {
        // Bitmap.createBitmap copies the cache, so the copy stays valid after the cache is
        // switched off again.
        warpView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(warpView.getDrawingCache());
        warpView.setDrawingCacheEnabled(false);
        // The dialog is shown on the UI thread before the worker starts and cannot be cancelled,
        // so the user stays on the screen until the save ends.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(FunnyFaceActivity.this, "", getString(R.string.saving_image), true);
        ringProgressDialog.setCancelable(false);
        new Thread(() ->
        {
            try
            {
                // A folder named after the app_name string, directly under the external storage
                // root.
                File myDir = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(com.gigamole.navigationtabstrip.R.string.app_name));
                if (!myDir.exists() && !myDir.mkdirs())
                {
                    // The worker thread cannot show a Toast itself, so the Toast is posted to the
                    // UI thread.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show());
                    filename = null;
                    ringProgressDialog.dismiss();
                    return;
                }
                // The app name is prepended again to the file name. For example, app_name "Warp"
                // gives ".../Warp/WarpPhoto_<millis>.png".
                String name = "Photo_" + System.currentTimeMillis() + ".png";
                filename = myDir.getAbsolutePath() + "/" + getResources().getString(com.gigamole.navigationtabstrip.R.string.app_name) + name;
                myDir = new File(filename);
                try
                {
                    if (!myDir.exists())
                    {
                        myDir.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(myDir);
                    try
                    {
                        // compress reports a failed write by its result rather than by throwing
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                        {
                            throw new IOException("Image not written");
                        }
                        out.flush();
                    }
                    finally
                    {
                        out.close();
                    }
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myDir)));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    filename = null;
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_SHORT).show());
                }
                // Keeps the dialog up for at least one second. The dialog is dismissed even if
                // writing failed; filename is then null and the next screen is not opened.
                Thread.sleep(1000);
                // Dismissing fires the listener below, on both the success path and the failure
                // path.
                ringProgressDialog.dismiss();
            }
            catch (Exception e)
            {
            }
        }).start();
        // The dismiss listener runs on the UI thread, so it can start the next activity. filename
        // was set by the worker thread, or cleared there when saving failed.
        ringProgressDialog.setOnDismissListener(dialog -> 
        {
            if (filename == null)
            {
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.saved)+" " + filename, Toast.LENGTH_SHORT).show();
            // These extras are the inputs SaveImageActivity reads: the saved path, share texts,
            // the folder name and an ad flag.
            Intent i = new Intent(FunnyFaceActivity.this, SaveImageActivity.class);
            i.putExtra("imagePath", filename);
            i.putExtra("urlFacebookLike", getString(R.string.facebook_like_url));
            i.putExtra("folder", getString(R.string.directory));
            i.putExtra("twitter_message", getString(R.string.hash_tag_twitter)+" ");
            i.putExtra("show_inter_ad", true);
            i.putExtra("show_inter_ad", true);
            startActivity(i);
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private int adCount = 0;

    @Override
    public void onClick(View v)
    {
        // Tab indices are pull 0, push 1, move 2, erase 3, matching the cases in
        // startSelectedTabAction rather than the order of layArr.
        switch (v.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_restore:
                warpView.restore();
                break;
            case R.id.save:
                confirmSaveAction(true);
                break;
            case R.id.lay_pull:
                setSelectedTab(0);
                break;
            case R.id.lay_push:
                setSelectedTab(1);
                break;
            case R.id.lay_move:
                setSelectedTab(2);
                break;
            case R.id.lay_erase:
                setSelectedTab(3);
                break;
        }
    }

    /**
     * Clicking the tab that is already selected still counts. For example, clicks 1 and 2 switch
     * at once, click 3 shows an ad first, and click 6 does so again.
     */
    void setSelectedTab(int modeVal)
    {
        // every third tab switch goes through an interstitial ad
        adCount++;
        if(adCount % 3 == 0)
        {
            confirmSelectTabAction(modeVal, true);
        }
        else
        {
            startSelectedTabAction(modeVal);
        }
    }

    private void confirmSelectTabAction(final int modeVal, boolean goToNextActivity)
    {
        // Same pattern as confirmSaveAction: the tab switches after the ad closes or fails, or
        // right away when offline.
        if(ConnectivityChangeReceiver.isConnected())
        {
            AdsManager.GoToNextActivity(activity, new InterstitialAdListener()
            {
                @Override
                public void onInterstitialDismissed(Ad ad)
                {
                    startSelectedTabAction(modeVal);
                }

                @Override
                public void onError(Ad ad, AdError adError)
                {
                    startSelectedTabAction(modeVal);
                }

                @Override
                public void onAdLoaded(Ad ad)
                {

                }

                @Override
                public void onAdClicked(Ad ad)
                {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad)
                {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        else
        {
            startSelectedTabAction(modeVal);
        }
    }

    /**
     * A value outside 0 to 3 highlights no tab but is still stored and passed to setMode.
     */
    private void startSelectedTabAction(int modeVal)
    {
        switch (modeVal)
        {
            case 0:
                setSelected(R.id.lay_pull);
                break;
            case 1:
                setSelected(R.id.lay_push);
                break;
            case 2:
                setSelected(R.id.lay_move);
                break;
            case 3:
                setSelected(R.id.lay_erase);
                break;
        }
        this.modeVal = modeVal;
        warpView.setMode(modeVal);
    }

    /**
     * Highlights the tab whose id matches with colorBack and makes the others transparent, so an
     * id outside layArr clears every highlight.
     */
    public void setSelected(int resId)
    {
        for(View v : layArr)
        {
            if(v.getId() == resId)
                v.setBackgroundColor(getResources().getColor(R.color.colorBack));
            else
                v.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
