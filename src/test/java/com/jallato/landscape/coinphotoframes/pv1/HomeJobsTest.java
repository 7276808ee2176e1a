package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.*;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.valvalio.allmodules.collagelib.CollageHelper;
import com.valvalio.allmodules.photowrap.wrapface.FunnyFaceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

/** J1-J8 and J20-J24 from their start: the splash as the launcher opens it, then Home's views. */
@RunWith(HomeJobsTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostFixes.AssetList.class, HostFixes.ImageDecoderFd.class, HostFixes.IoBridge.class})
public class HomeJobsTest {
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";
    private static final int[] LABELS = {R.string.txt_photo_status, R.string.txt_photo_collage, R.string.txt_wallpaper,
            R.string.txt_dp_photo, R.string.txt_funny_face, R.string.txt_app_hub};
    private final Context app = AppController.getInstance();

    /** Home's offline back ends the process (System.exit); under this runner that call does nothing. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws InitializationError {
            super(c);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
                    .addInstrumentedClass("com.jallato.landscape.coinphotoframes.pv1.activity.HomeActivity")
                    .addInterceptedMethod(new MethodRef(System.class, "exit")).build();
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Statics outlive a test; album "Camera" holds photos 1 and 2. Home's promo icon pulses for ever. */
    @Before
    public void reset() throws Exception {
        ShadowChoreographer.setPaused(true);
        AdsManager.isUpdateAvailable = false;
        AdsManager.isUpdateDialogAvailable = AdsManager.isfirsttime = true;
        AdsManager.blinkAdsCountnew = AdsManager.fullqctAdCount = AdsManager.qctRandomCount = 0;
        Constant.homeAdsData = null;
        Constant.fullAdData = null;
        Constant.sloganmaster = null;
        Constant.slgn = null;
        PhotoActivity.bitmap = null;
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(host.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        camera.mkdirs();
        for (int i = 0; i < 2; i++) ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(camera, i + ".png"));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest activity started, once it is one of that class. */
    private static Intent next(Activity a, Class<?> cls) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static List<View> all(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Activity splash() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Home with the server's home ads in Constant (as the splash leaves them), laid out after its own fetches land. */
    private HomeActivity home() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        HomeAdsData ads = new Gson().fromJson(api.getHomeAdsData(app.getPackageName()).execute().body().string(), HomeAdsData.class);
        Constant.homeAdsData = ads;
        Constant.fullAdData = ads.getFullAdsSubList();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        waitFor(() -> Constant.homeAdsData != ads && home.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((ViewPager) home.findViewById(R.id.hicvp1)).getAdapter() != null
                && ((ViewGroup) home.findViewById(R.id.homeButtonsViewPager)).getChildCount() == 2);
        return home;
    }

    /** The feature button at that position, found by its label on the pager's pages. */
    private static View button(Activity home, int pos) {
        for (View item : all(home.findViewById(R.id.homeButtonsViewPager), R.id.textView, new ArrayList<>()))
            if (text(item).equals(home.getString(LABELS[pos]))) return (View) item.getParent();
        throw new AssertionError("no button " + pos);
    }

    /** The carousel card showing that type's name and that sub-category. */
    private static View card(Activity home, int type, int sub) {
        for (View c : all(home.findViewById(R.id.hicvp1), R.id.ccc, new ArrayList<>()))
            if (text(c.findViewById(R.id.txt_type)).equals(Constant.slgn.get(type).getCat_name())
                    && text(c.findViewById(R.id.txt_item)).equals(Constant.slgn.get(type).getSubCats().get(sub).getSubCatName())) return c;
        throw new AssertionError("no card " + type + "/" + sub);
    }

    private static void assertStorePage(Intent i, int type, int sub) {
        assertEquals(DataStoreSubActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("cat_type", -1));
        assertEquals(sub, i.getIntExtra("cat_pos", -1));
    }

    /** A tap on the in-app gallery's grid (albums, then photos). */
    private static void tap(Activity a, int position) {
        idle(50);
        GridView grid = a.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static boolean galleryShown(HomeActivity home) {
        idle(50);
        return CollageHelper.getGalleryFragment(home).isVisible()
                && home.findViewById(R.id.beauty_gallery_fragment_container).findViewById(R.id.gallery_grid) != null;
    }

    /** The snackbar's text; then it times out, or the next test's snackbars would queue behind it. */
    private static String snack(Activity a) throws InterruptedException {
        idle(250);
        View v = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        waitFor(() -> !v.isAttachedToWindow());
        return text(v);
    }

    @Test
    public void splashFetchesAndSavesTheServersDataThenHomeOffersTheNewVersion() throws Exception {
        Activity splash = splash();
        waitFor(() -> Constant.slgn != null && Constant.homeAdsData != null && AdsManager.isUpdateAvailable);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(3000);
        Intent toHome = next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(5, Constant.slgn.size());
        assertEquals("Frames", Constant.slgn.get(0).getCat_name());
        assertEquals(2, Constant.homeAdsData.getAdvDetailCircleAds().size());
        assertEquals(3, Constant.fullAdData.size());
        assertEquals(6, Constant.homeAdsData.getAdvBackDetails().size());
        assertTrue(FileUtil.getStoreDataFile(app).isFile());
        assertTrue(FileUtil.getHomeAdFile(app).isFile());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New Version 2 Available", text(update.findViewById(R.id.dialog_title)));
        update.findViewById(R.id.cardupdate).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheSplashGoesStraightHomeWhereTheCarouselSaysNoInternetAndBackClosesTheApp() throws Exception {
        offline();
        Activity splash = splash();
        idle(3000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(splash, HomeActivity.class)).setup().get();
        assertNull(Constant.slgn);
        assertNull(Constant.homeAdsData);
        assertFalse(FileUtil.getStoreDataFile(app).exists());
        home.findViewById(R.id.btnframe).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nointernet).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.card1).getVisibility());
        assertEquals(app.getString(R.string.no_internet_message), snack(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void featurePagerHasSixButtonsOnTwoPagesAndTheCarouselCardsOpenTheirStorePage() throws Exception {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.homeButtonsViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        List<Integer> perPage = new ArrayList<>();
        for (View list : all(pager, R.id.homeButtonsRecyclerView, new ArrayList<>())) perPage.add(((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(List.of(4, 2), perPage);
        for (int i = 0; i < 6; i++) button(home, i);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeButtonsPageIndicatorView).getVisibility());

        ViewPager carousel = home.findViewById(R.id.hicvp1);
        assertEquals(5, carousel.getAdapter().getCount());
        card(home, 1, 0).performClick();
        assertStorePage(shadowOf(home).getNextStartedActivity(), 1, 0);
        int[] types = {R.id.btnframe, R.id.btnlanguage, R.id.btnslogan, R.id.btnsticker, R.id.btnwallpaper};
        for (int t = 0; t < 5; t++) {
            home.findViewById(types[t]).performClick();
            idle(100);
            List<SubCat> subs = Constant.slgn.get(t).getSubCats();
            assertEquals(subs.size(), carousel.getAdapter().getCount());
            Set<Integer> fronts = new HashSet<>();
            for (View v : all(carousel, R.id.vicvp, new ArrayList<>())) fronts.add(((ViewPager) v).getCurrentItem());
            assertEquals("each page shows its own sub-category in front", Set.of(0, 1), fronts);
            card(home, t, 1).performClick();
            assertStorePage(shadowOf(home).getNextStartedActivity(), t, 1);
        }
    }

    @Test
    public void promoIconInstallsItsAppShareRateAndPrivacyHandTheirLinksOnAndBackOffersExit() throws Exception {
        HomeActivity home = home();
        ImageView ad = home.findViewById(R.id.imgAd);
        waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        ad.performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("Install", text(install.findViewById(R.id.yes)));
        install.findViewById(R.id.cardopen).performClick();
        assertEquals(PLAY + "com.example.circle2", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.shareApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PHOTO FRAMES at\n " + PLAY + app.getPackageName()));
        home.findViewById(R.id.rateApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY + app.getPackageName(), rate.getDataString());
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals("http://assets.example/privacy.html", shadowOf(home).getNextStartedActivity().getDataString());
        Constant.homeAdsData.getPolicyList().clear();
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals(app.getString(R.string.no_privacy), snack(home));
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit", text(exit.findViewById(R.id.yes)));
        exit.findViewById(R.id.cardopen).performClick();
        assertFalse(exit.isShowing());
        next(home, ThankyouActivity.class);
    }

    @Test
    public void photoStatusCollageAndDpPickFromTheInAppGalleryIntoTheEditor() throws Exception {
        HomeActivity home = home();
        button(home, 0).performClick();
        assertTrue(galleryShown(home));
        tap(home, 0);
        tap(home, 1);
        Uri photo = next(home, ImageEffectActivity.class).getParcelableExtra("resultUri");
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), photo);
        assertFalse(galleryShown(home));

        for (int pos : new int[]{1, 3}) {
            button(home, pos).performClick();
            assertTrue(galleryShown(home));
            tap(home, 0);
            tap(home, 0);
            if (pos == 1) {
                tap(home, 1);
                home.findViewById(R.id.gallery_ok).performClick();
            }
            Uri image = next(home, ImageEffectActivity.class).getParcelableExtra("resultUri");
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), size);
            assertEquals(1080, size.outWidth);
            assertEquals(1080, size.outHeight);
        }
    }

    @Test
    public void wallpaperFunnyFaceAndAppHubButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        button(home, 2).performClick();
        next(home, WallpaperCategoryActivity.class);

        button(home, 4).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("image/*", inner.getType());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        next(home, FunnyFaceActivity.class);
        assertNotNull(PhotoActivity.bitmap);

        // The house ads take turns: the interstitial (null), the three full-screen ads, then the interstitial again.
        for (Class<?> turn : new Class<?>[]{null, FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class, null}) {
            button(home, 5).performClick();
            if (turn != null) {
                IntentForResult ad = shadowOf(home).getNextStartedActivityForResult();
                assertEquals(turn.getName(), ad.intent.getComponent().getClassName());
                assertEquals(800, ad.requestCode);
                shadowOf(home).receiveResult(ad.intent, 800, null);
            }
            next(home, AppsHubActivity.class);
        }
    }
}
