/*
 * Shows the images of one subcategory in a swipeable pager and lets the user save the current
 * image, set it as wallpaper or share it. onCreate reads the subcategory and starting page from
 * the intent and builds one Picasso-loaded ImageView per image name. onStart adds a banner ad, and
 * onStop removes it. Each action handler sets one int flag to 1 and starts DownloadFileFromURL on
 * the current page's image. The task writes the file under an app-named folder on external storage
 * and keeps it in the file field, and onPostExecute runs each flagged action and clears its flag.
 * Saving shows an interstitial ad first when the device is online.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.valvalio.allmodules.wallpaper.imagepageradapter.PagerAdapterForAll;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class OnlineWallpaperActivity extends BaseActivity {

    ViewPager viewpager;
    List<ImageView> images = new ArrayList<>();
    public DisplayImageOptions options;
    Animation animAlpha;
    /**
     * catPosition picks the subcategory and imagePosition the first page; both stay 0 without
     * extras. The other ints are action flags, where 1 means pending, and onPostExecute reads and
     * clears them.
     */
    int catPosition, imagePosition, setAsWall, share_, download_, share_whatsapp, share_facebook, share_instagram;
    /**
     * Assigned on the download thread and read in onPostExecute, so it always refers to the most
     * recently started write.
     */
    File file;
    PagerAdapterForAll pagerAdapter;
    private Activity localActivity;
    private RelativeLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_wallpaper);

        localActivity = this;

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

        if (getIntent().getExtras() != null) {
            catPosition = getIntent().getExtras().getInt("catPosition");
            imagePosition = getIntent().getExtras().getInt("imagePosition");
        }

        // The image names come from the subcategory at catPosition under entry 4 of Constant.slgn.
        // Every action handler looks up this same list by the pager's current item, so page order
        // has to match list order.
        ArrayList<String> itemsImage = (ArrayList<String>) Constant.slgn
                .get(4).getSubCats().get(catPosition).getImages();

        ImageView imageView;
        // One ImageView per image is created up front, so memory grows with the image count;
        // Picasso fills each one asynchronously and shows the placeholder until its image arrives.
        for (int i = 0; i < itemsImage.size(); i++) {
            imageView = new ImageView(this);
            Picasso.with(this).load("http://media.example/" + itemsImage.get(i)).placeholder(R.drawable.place_holder2).into(imageView);
            images.add(imageView);
        }
        try {
            pagerAdapter = new PagerAdapterForAll(images);
            viewpager = (ViewPager) findViewById(R.id.pager);
            viewpager.setAdapter(pagerAdapter);
            // Opens the pager on the image the caller chose rather than on the first one.
            viewpager.setCurrentItem(imagePosition);

        } catch (OutOfMemoryError e) {
            e.getMessage();
        }

        LinearLayout llSave = (LinearLayout) findViewById(R.id.llSave);
        // Save goes through confirmSaveAction so that an interstitial can appear before the
        // download.
        llSave.setOnClickListener(view -> confirmSaveAction(true));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The container is looked up again on every start, and a banner is requested only when
        // connected; any exception is ignored so the screen still opens.
        adView = (RelativeLayout) findViewById(R.id.adView);
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Falls back through three providers. An AdMob load failure calls this again with (false,
     * true) for a Facebook banner, and a Facebook error calls it with (false, false) for
     * setStartAppBanner. Each attempt adds its own view to adView.
     */
    private void loadBannerAd(boolean isAdmobBnr, boolean isFbBnr) {
        try {
            if (isAdmobBnr) {
                adView.addView(AdsManager.setAdmobBanner(localActivity, new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, true);
                    }
                }));
            } else if (isFbBnr) {
                adView.addView(AdsManager.setFbBanner(localActivity, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, false);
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
                }));
            } else {
                adView.addView(AdsManager.setStartAppBanner(localActivity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Clearing the container on stop means each onStart adds one new banner instead of
            // stacking banners every time the screen returns.
            adView.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    private void confirmSaveAction(boolean isAdmobFullAd) {
        // When online, save1 runs only after the interstitial is dismissed or reports an error, so
        // the download always follows the ad. When offline, save1 runs at once and shows its
        // connect message.
        if (ConnectivityChangeReceiver.isConnected()) {
            AdsManager.GoToNextActivity(localActivity, new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    save1();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    save1();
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
            });
        } else {
            save1();
        }
    }

    /**
     * add image to media scanner
     **/
    private void addImageGallery(String filePath) {
        try {
            // Adds a row holding the file path and JPEG MIME type to the external images table so
            // gallery apps list the file; failures are only logged.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put("mime_type", "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save1() {
        if (ConnectivityChangeReceiver.isConnected()) {
            // The URL is the media host plus the name of the image on the page currently shown.
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());
            // Marks this download so the written file is registered and onPostExecute shows "Image Saved".
            download_ = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /***************************************
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file
                input = conection.getInputStream();
                // Creates the app-named folder if it is missing. The file name carries the current
                // time in milliseconds, so each download writes a new file rather than overwriting
                // an earlier one.
                File directory = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream to write file
                file = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/", "share_image_" + System.currentTimeMillis() + ".jpg");

                file.getParentFile().mkdirs();

                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                // Copies in 1 KB chunks and reports percent done. For a 2048-byte body, the first
                // chunk makes total 1024, and 1024 * 100 / 2048 = 50.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Only the save action registers the file with the media store; wallpaper and
                // share downloads are not added to the gallery table.
                if (download_ == 1) addImageGallery(file.getAbsolutePath());

            } catch (Exception e) {
                // Closes whatever streams were opened and drops errors from closing, so the null
                // result still reaches onPostExecute.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                // A failed download returns null, and onPostExecute then acts on no file.
                return null;
            }

            // onPostExecute works from the file field; the path only tells it the download succeeded.
            return file.getAbsolutePath();
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            if (file_url == null) {
                Toast.makeText(getApplicationContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                // Clears every pending flag after a failure, so the next button press starts from
                // a clean state.
                download_ = setAsWall = share_ = share_whatsapp = share_facebook = share_instagram = 0;
                return;
            }

            // Each flag is checked on its own, and every block that finds its flag at 1 starts its
            // intent and then resets that flag.
            if (download_ == 1) {
                Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                download_ = 0;
            }
            if (setAsWall == 1) {
                Uri imagePath = Uri.fromFile(file);
                Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(FileProvider.getUriForFile(OnlineWallpaperActivity.this,
                            "com.jallato.landscape.coinphotoframes.pv1.fileprovider", file), "image/jpg");
                } else
                    i.setDataAndType(imagePath, "image/jpg");
                // The chooser lists apps that accept ACTION_ATTACH_DATA for the image, such as a
                // wallpaper setter, and is started with request code 200.
                startActivityForResult(Intent.createChooser(i, "Set As"), 200);
                setAsWall = 0;
            }
            if (share_ == 1) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");

                // Installs a VM policy built with no checks, which replaces the active policy for
                // the whole process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OnlineWallpaperActivity.this,
                            "com.jallato.landscape.coinphotoframes.pv1.fileprovider", file));
                } else
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share via"));
                share_ = 0;
            }
            if (share_whatsapp == 1) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                // Limits the share to one fixed app package; otherwise it is the same as the
                // general share above.
                intent.setPackage("com.whatsapp");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OnlineWallpaperActivity.this,
                            "com.jallato.landscape.coinphotoframes.pv1.fileprovider", file));
                } else
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share via"));
                share_whatsapp = 0;
            }
            if (share_facebook == 1) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // Same as the general share, with the intent limited to a single fixed package.
                intent.setPackage("com.facebook.katana");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OnlineWallpaperActivity.this,
                            "com.jallato.landscape.coinphotoframes.pv1.fileprovider", file));
                } else
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share via"));
                share_facebook = 0;

            }
            if (share_instagram == 1) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // Again the general share flow, limited to one fixed package.
                intent.setPackage("com.instagram.android");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OnlineWallpaperActivity.this,
                            "com.jallato.landscape.coinphotoframes.pv1.fileprovider", file));
                } else
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share via"));
                share_instagram = 0;
            }
        }
    }

    /**
     * Follows save1's pattern with its own flag: check connectivity, build the current image URL,
     * raise the flag and start a download. Offline it only shows a toast.
     */
    public void setWallPaper(View view) {
        if (ConnectivityChangeReceiver.isConnected()) {
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());

            setAsWall = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void share1(View view) {
        // The wait toast appears before the connectivity check, so offline users see it followed
        // by the connect message.
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (ConnectivityChangeReceiver.isConnected()) {
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());

            share_ = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void whatsAppClick(View view) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (ConnectivityChangeReceiver.isConnected()) {
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());

            // Setting this flag before execute matters, because onPostExecute reads the flags only
            // when the download ends.
            share_whatsapp = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void facebookClick(View view) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (ConnectivityChangeReceiver.isConnected()) {
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());

            share_facebook = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void instagramClick(View view) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (ConnectivityChangeReceiver.isConnected()) {
            final String imagePathUrl = "http://media.example/" + Constant.slgn
                    .get(4).getSubCats().get(catPosition).getImages().get(viewpager.getCurrentItem());
            share_instagram = 1;
            new DownloadFileFromURL().execute(imagePathUrl);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
