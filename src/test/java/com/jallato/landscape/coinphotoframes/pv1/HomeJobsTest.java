/*
 * Runs the app's launch flow and Home screen under Robolectric against the local TestServer, from
 * the splash through Home's feature buttons, carousel, promo, share, rate, privacy, exit and each
 * feature's first screen. Before each test, reset() clears the statics that Home and the splash
 * share through AdsManager, Constant and PhotoActivity, and it writes four small photos that the
 * in-app gallery reads through the provider registered under MediaStore's authority. home() loads
 * the same ads the splash would store in Constant, then waits until Home's own fetches have
 * landed. Most assertions go through helpers that find views by text or id across nested pagers,
 * and through waitFor, which polls while background requests finish.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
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
import com.valvalio.allmodules.imagesavelib.SaveImageActivity;
import com.valvalio.allmodules.photowrap.wrapface.FunnyFaceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

/** J1-J8 and J20-J24 from their start: the splash as the launcher opens it, then Home's views. */
@RunWith(HomeJobsTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostFixes.AssetList.class, HostFixes.ImageDecoderFd.class, HostFixes.IoBridge.class})
public class HomeJobsTest {
    // Prefix of every store link that the promo, share and rate actions hand on; the tests add a
    // package name to it before comparing.
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";
    // Array index is the button position that button(home, pos) takes: 0 photo status, 1 collage,
    // 2 wallpaper, 3 DP, 4 funny face, 5 app hub. The tests click by these indexes, so reordering
    // the array changes which feature each test opens.
    private static final int[] LABELS = {R.string.txt_photo_status, R.string.txt_photo_collage, R.string.txt_wallpaper,
            R.string.txt_dp_photo, R.string.txt_funny_face, R.string.txt_app_hub};
    // Application context, used for the package name, string lookups and the FileUtil paths that
    // the splash writes to.
    private final Context app = AppController.getInstance();

    /** Home's offline back ends the process (System.exit); under this runner that call does nothing. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws InitializationError {
            super(c);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
            // Robolectric only rewrites classes in its instrumented set, so HomeActivity is added
            // to it; without that, the intercepted System.exit inside HomeActivity would run for
            // real and stop the test JVM.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
                    .addInstrumentedClass("com.jallato.landscape.coinphotoframes.pv1.activity.HomeActivity")
                    .addInterceptedMethod(new MethodRef(System.class, "exit")).build();
        }
    }

    // Started once for the whole class; splash(), home() and every request the activities make go
    // to this server, so it must be up before the first test.
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Statics outlive a test; album "Camera" holds photos 1 and 2, album "Screens" 3 and 4. Home's promo icon pulses for ever. */
    @Before
    public void reset() throws Exception {
        // With the choreographer paused, frame callbacks run only when idle() moves the clock, so
        // an animation that never ends cannot keep a looper flush from returning.
        ShadowChoreographer.setPaused(true);
        AdsManager.isUpdateAvailable = false;
        // Both set true and the counters below set to zero, so every test sees the same first
        // update dialog and the same ad rotation, which starts with the interstitial.
        AdsManager.isUpdateDialogAvailable = AdsManager.isfirsttime = true;
        AdsManager.blinkAdsCountnew = AdsManager.fullqctAdCount = AdsManager.qctRandomCount = 0;
        // Cleared so that tests asserting null after a failed or offline start cannot pick up data
        // left by an earlier test.
        Constant.homeAdsData = null;
        Constant.fullAdData = null;
        Constant.sloganmaster = null;
        Constant.slgn = null;
        // Static bitmap that the funny-face flow fills; cleared so its width and height checks
        // only see this test's photo.
        PhotoActivity.bitmap = null;
        // Both read permissions are granted by default; the permission test revokes
        // READ_EXTERNAL_STORAGE for itself.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Registers the provider class under MediaStore's authority, so gallery queries and
        // content Uris resolve to the PNG files written below.
        Robolectric.setupContentProvider(host.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 4; i++) {
            // i = 0 and 1 go to Camera, 2 and 3 to Screens, each named by its index; mkdirs()
            // simply returns false when the folder already exists.
            File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), (i < 2 ? "Camera/" : "Screens/") + i + ".png");
            photo.getParentFile().mkdirs();
            // A blank 40x30 RGB image; the later size checks rely on this 4:3 shape.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        }
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by that many milliseconds and runs every task that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest activity started, once it is one of that class. */
    private static Intent next(Activity a, Class<?> cls) throws InterruptedException {
        // Only peeks, so a start of some other class stays queued while polling; the match then
        // consumes the intent, so a second call needs a second start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && new ComponentName(a, cls).equals(shadowOf(a).peekNextStartedActivity().getComponent()));
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private static List<View> all(View v, int id, List<View> out) {
        // Pre-order depth-first walk that also tests the root; views that are not ViewGroups end
        // the loop at once, and matches are appended to the caller's list in tree order.
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private Activity splash() {
        // MAIN with the LAUNCHER category, as the launcher sends it; setup() runs create, start
        // and resume.
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Home with the server's home ads in Constant (as the splash leaves them), laid out after its own fetches land. */
    private HomeActivity home() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Calls the same endpoint the splash uses, directly and synchronously; a missing body
        // would throw here and not in the activity.
        HomeAdsData ads = new Gson().fromJson(api.getHomeAdsData(app.getPackageName()).execute().body().string(), HomeAdsData.class);
        Constant.homeAdsData = ads;
        Constant.fullAdData = ads.getFullAdsSubList();
        // setup() starts Home's own fetches, which run in the background, hence the wait below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // The identity check proves Home has replaced Constant.homeAdsData with its own parsed
        // copy; together with the hidden progress bar, the carousel adapter and two instantiated
        // button pages, it means the layout is final.
        waitFor(() -> Constant.homeAdsData != ads && home.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((ViewPager) home.findViewById(R.id.hicvp1)).getAdapter() != null
                && ((ViewGroup) home.findViewById(R.id.homeButtonsViewPager)).getChildCount() == 2);
        return home;
    }

    /** The feature button at that position, found by its label on the pager's pages. */
    private static View button(Activity home, int pos) {
        // Matches each label's text against LABELS[pos] and returns its parent, the clickable
        // item; it fails loudly if no page holds that label.
        for (View item : all(home.findViewById(R.id.homeButtonsViewPager), R.id.textView, new ArrayList<>()))
            if (text(item).equals(home.getString(LABELS[pos]))) return (View) item.getParent();
        throw new AssertionError("no button " + pos);
    }

    /** The carousel card showing that type's name and that sub-category. */
    private static View card(Activity home, int type, int sub) {
        // Needs Constant.slgn loaded and the card laid out on the carousel; a card matches only
        // when both its type name and its sub-category name agree.
        for (View c : all(home.findViewById(R.id.hicvp1), R.id.ccc, new ArrayList<>()))
            if (text(c.findViewById(R.id.txt_type)).equals(Constant.slgn.get(type).getCat_name())
                    && text(c.findViewById(R.id.txt_item)).equals(Constant.slgn.get(type).getSubCats().get(sub).getSubCatName())) return c;
        throw new AssertionError("no card " + type + "/" + sub);
    }

    private static void assertStorePage(Intent i, int type, int sub) {
        // Defaults of -1 make a missing cat_type or cat_pos extra fail the comparison, not pass by
        // chance.
        assertEquals(DataStoreSubActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("cat_type", -1));
        assertEquals(sub, i.getIntExtra("cat_pos", -1));
    }

    /** A tap on the in-app gallery's grid (albums, then photos). */
    private static void tap(Activity a, int position) {
        // Idles first so the grid's last update lands; getView builds a fresh view for that
        // position, and the item id passed equals the position.
        idle(50);
        GridView grid = a.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static boolean galleryShown(HomeActivity home) {
        idle(50);
        // Both conditions are needed: the fragment can report visible before its grid is attached
        // to the container.
        return CollageHelper.getGalleryFragment(home).isVisible()
                && home.findViewById(R.id.beauty_gallery_fragment_container).findViewById(R.id.gallery_grid) != null;
    }

    /** The snackbar's text; then it times out, or the next test's snackbars would queue behind it. */
    private static String snack(Activity a) throws InterruptedException {
        // 250 ms lets the snackbar show; waiting until it detaches keeps it from delaying the next
        // snackbar, and the view still holds its text after that.
        idle(250);
        View v = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        waitFor(() -> !v.isAttachedToWindow());
        return text(v);
    }

    @Test
    public void splashFetchesAndSavesTheServersDataThenHomeOffersTheNewVersion() throws Exception {
        Activity splash = splash();
        // The splash has fetched the catalogue and the home ads and flagged a newer version, yet
        // it starts nothing until its 3000 ms delay has run on the idle() clock.
        waitFor(() -> Constant.slgn != null && Constant.homeAdsData != null && AdsManager.isUpdateAvailable);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(3000);
        Intent toHome = next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        // These counts come from the TestServer's answers: five catalogue types, two circle ads,
        // three full ads and six back-ad entries.
        assertEquals(5, Constant.slgn.size());
        assertEquals("Frames", Constant.slgn.get(0).getCat_name());
        assertEquals(2, Constant.homeAdsData.getAdvDetailCircleAds().size());
        assertEquals(3, Constant.fullAdData.size());
        assertEquals(6, Constant.homeAdsData.getAdvBackDetails().size());
        // The splash persists both answers as files, not just in memory.
        assertTrue(FileUtil.getStoreDataFile(app).isFile());
        assertTrue(FileUtil.getHomeAdFile(app).isFile());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // isUpdateAvailable, set by the splash, together with isUpdateDialogAvailable from
        // reset(), makes Home show the update dialog on create.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New Version 2 Available", text(update.findViewById(R.id.dialog_title)));
        // Tapping the update card dismisses the dialog and opens the store page for this package
        // through the market scheme.
        update.findViewById(R.id.cardupdate).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** A dropped, failed or empty answer to the catalogue request still leads Home, where Wallpapers then says there is no data. */
    @Test
    public void splashGoesHomeWhenTheServerFailsAndWallpapersThenShowNoData() throws Throwable {
        // null drops the connection, the 500 fails it and the bare 200 answers with no body; each
        // time the splash must still reach Home.
        for (String answer : new String[]{null, "500 Internal Server Error", "200 OK"}) TestServer.answering(answer, () -> next(splash(), HomeActivity.class));
        assertNull(Constant.slgn);
        // With Constant.slgn null, the wallpaper screen opens a dialog in place of its categories.
        Robolectric.buildActivity(WallpaperCategoryActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheSplashGoesStraightHomeWhereTheCarouselSaysNoInternetAndBackClosesTheApp() throws Exception {
        // No request reaches the server, so nothing is stored in Constant or on disk.
        offline();
        Activity splash = splash();
        idle(3000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(splash, HomeActivity.class)).setup().get();
        assertNull(Constant.slgn);
        assertNull(Constant.homeAdsData);
        assertFalse(FileUtil.getStoreDataFile(app).exists());
        // Picking a carousel type without data shows the no-internet view, hides the card, and
        // raises the snackbar read below.
        home.findViewById(R.id.btnframe).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nointernet).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.card1).getVisibility());
        assertEquals(app.getString(R.string.no_internet_message), snack(home));
        // Offline, back finishes Home at once without an exit dialog; its System.exit call is the
        // one the Runner intercepts.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void featurePagerHasSixButtonsOnTwoPagesAndTheCarouselCardsOpenTheirStorePage() throws Exception {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.homeButtonsViewPager);
        // Six buttons split as four on the first page and two on the second, read below from each
        // page's RecyclerView.
        assertEquals(2, pager.getAdapter().getCount());
        List<Integer> perPage = new ArrayList<>();
        for (View list : all(pager, R.id.homeButtonsRecyclerView, new ArrayList<>())) perPage.add(((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(List.of(4, 2), perPage);
        for (int i = 0; i < 6; i++) button(home, i);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeButtonsPageIndicatorView).getVisibility());

        ViewPager carousel = home.findViewById(R.id.hicvp1);
        // Five cards before any type is picked; card(home, 1, 0) is type 1's first sub-category.
        assertEquals(5, carousel.getAdapter().getCount());
        card(home, 1, 0).performClick();
        assertStorePage(shadowOf(home).getNextStartedActivity(), 1, 0);
        int[] types = {R.id.btnframe, R.id.btnlanguage, R.id.btnslogan, R.id.btnsticker, R.id.btnwallpaper};
        // Each type button reloads the carousel with that type's sub-categories; 100 ms lets the
        // pager rebuild its pages.
        for (int t = 0; t < 5; t++) {
            home.findViewById(types[t]).performClick();
            idle(100);
            List<SubCat> subs = Constant.slgn.get(t).getSubCats();
            assertEquals(subs.size(), carousel.getAdapter().getCount());
            Set<Integer> fronts = new HashSet<>();
            for (View v : all(carousel, R.id.vicvp, new ArrayList<>())) fronts.add(((ViewPager) v).getCurrentItem());
            assertEquals("each page shows its own sub-category in front", Set.of(0, 1), fronts);
            // Second sub-category of each type; its store page must carry that type index and 1.
            card(home, t, 1).performClick();
            assertStorePage(shadowOf(home).getNextStartedActivity(), t, 1);
        }
    }

    @Test
    public void promoIconInstallsItsAppShareRateAndPrivacyHandTheirLinksOnAndBackOffersExit() throws Exception {
        HomeActivity home = home();
        ImageView ad = home.findViewById(R.id.imgAd);
        // The icon is loaded in the background, so the wait lasts until a real bitmap replaces any
        // placeholder.
        waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        ad.performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("Install", text(install.findViewById(R.id.yes)));
        install.findViewById(R.id.cardopen).performClick();
        // Confirming the install dialog opens the store page of the promoted app from the server's
        // circle ads.
        assertEquals(PLAY + "com.example.circle2", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.shareApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT.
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
        // With the policy list emptied, the same tap must show the no-privacy snackbar and start
        // nothing.
        Constant.homeAdsData.getPolicyList().clear();
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals(app.getString(R.string.no_privacy), snack(home));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Online, back asks first; confirming closes the dialog and opens the thank-you screen.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit", text(exit.findViewById(R.id.yes)));
        exit.findViewById(R.id.cardopen).performClick();
        assertFalse(exit.isShowing());
        next(home, ThankyouActivity.class);
    }

    /** Home's own fetch of the ads answers empty after the promo icon shows; reading is denied for good. */
    @Test
    public void promoTapAfterTheAdsAnswerEmptyAndAPermanentDenialAskNothingMore() throws Throwable {
        // Seeds the ads that the promo icon shows on create, before Home's own fetch replaces
        // them.
        Constant.homeAdsData = new Gson().fromJson(ApiClient.getClient().create(ApiInterface.class)
                .getHomeAdsData(app.getPackageName()).execute().body().string(), HomeAdsData.class);
        shadowOf(AppController.getInstance()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class);
        // While Home sets up, the server answers a bare 200, so Home's fetch leaves
        // Constant.homeAdsData null, yet the icon stays visible and a tap opens no dialog.
        TestServer.answering("200 OK", () -> {
            started.setup();
            waitFor(() -> Constant.homeAdsData == null);
        });
        HomeActivity home = started.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        home.findViewById(R.id.imgAd).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        int denied = PackageManager.PERMISSION_DENIED;
        // Denying both permissions of request 2 makes Home ask once more, with request code 5 and
        // one permission.
        home.onRequestPermissionsResult(2, shadowOf(home).getLastRequestedPermission().requestedPermissions, new int[]{denied, denied});
        PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        assertEquals(5, again.requestCode);
        home.onRequestPermissionsResult(5, again.requestedPermissions, new int[]{denied});
        // A second denial asks nothing more: the last request is still the same object.
        assertSame(again, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void photoStatusCollageAndDpPickFromTheInAppGalleryIntoTheEditor() throws Exception {
        HomeActivity home = home();
        // Photo status: tap 0 opens album Camera, tap 1 picks its second photo, id 2, which goes
        // straight to the editor and closes the gallery.
        button(home, 0).performClick();
        assertTrue(galleryShown(home));
        tap(home, 0);
        tap(home, 1);
        Uri photo = next(home, ImageEffectActivity.class).getParcelableExtra("resultUri");
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), photo);
        assertFalse(galleryShown(home));

        // Tap 1 opens album Screens, tap 0 picks its first photo; the editor gets a 1080x1080 file
        // made from the 40x30 photo.
        button(home, 3).performClick(); // a DP: one photo, no OK button
        assertTrue(galleryShown(home));
        assertEquals(View.GONE, home.findViewById(R.id.gallery_ok).getVisibility());
        tap(home, 1);
        tap(home, 0);
        assertSquareImage(next(home, ImageEffectActivity.class));

        button(home, 1).performClick(); // a collage: taps toggle photos, in any album
        // Collage count trace: album Camera, select photo 0, select photo 1, unselect photo 1
        // gives 1/9; back to albums, open Screens, select two gives 3/9, the most being 9.
        assertEquals("OK 0/9", text(home.findViewById(R.id.gallery_ok)));
        tap(home, 0);
        tap(home, 0);
        tap(home, 1);
        tap(home, 1);
        assertEquals("OK 1/9", text(home.findViewById(R.id.gallery_ok)));
        home.findViewById(R.id.gallery_back).performClick();
        assertEquals("Gallery", text(home.findViewById(R.id.gallery_title)));
        tap(home, 1);
        tap(home, 0);
        tap(home, 1);
        assertEquals("OK 3/9", text(home.findViewById(R.id.gallery_ok)));
        home.findViewById(R.id.gallery_ok).performClick();
        assertSquareImage(next(home, ImageEffectActivity.class));
        assertFalse(galleryShown(home));

        // Back first leaves the open album for the album list, then closes the gallery without
        // finishing Home or starting anything.
        button(home, 1).performClick(); // back leaves the album, then the gallery
        assertEquals("OK 0/9", text(home.findViewById(R.id.gallery_ok)));
        tap(home, 0);
        home.onBackPressed();
        assertEquals("Gallery", text(home.findViewById(R.id.gallery_title)));
        assertTrue(galleryShown(home));
        home.onBackPressed();
        assertFalse(galleryShown(home));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void assertSquareImage(Intent editor) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated to read the saved image's size.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((Uri) editor.getParcelableExtra("resultUri")).getPath(), size);
        assertEquals(1080, size.outWidth);
        assertEquals(1080, size.outHeight);
    }

    /** The warp mesh that the view draws. */
    private static float[] mesh(View warp) {
        // One-slot array because the anonymous Canvas can only write through a captured final
        // reference; it stays null if the view never draws a mesh.
        float[][] drawn = new float[1][];
        // Other draw calls go to a 1x1 bitmap and are discarded; only the mesh vertices are
        // copied, since the view may reuse its array.
        warp.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmapMesh(Bitmap b, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, Paint p) {
                drawn[0] = verts.clone();
            }
        });
        return drawn[0];
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // All events share one timestamp; the five moves step evenly, e.g. x0 = 100, x1 = 140
        // gives 108, 116, 124, 132 and 140.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void funnyFaceWarpsThePickedPhotoByEachModeRestoresItAndSaves() throws Exception {
        HomeActivity home = home();
        button(home, 4).performClick();
        // The funny-face button starts a chooser for result with code 9072, wrapping an
        // ACTION_PICK for images.
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("image/*", inner.getType());
        // Returning photo 1's Uri makes Home decode it into PhotoActivity.bitmap and start the
        // face screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        Intent start = next(home, FunnyFaceActivity.class);
        // Scaled to screen width: 360dp at xhdpi is 720 px, and the 40x30 photo keeps 4:3, so 720
        // * 3 / 4 = 540.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, PhotoActivity.bitmap.getWidth());
        assertEquals(PhotoActivity.bitmap.getWidth() * 3 / 4, PhotoActivity.bitmap.getHeight());

        FunnyFaceActivity face = Robolectric.buildActivity(FunnyFaceActivity.class, start).setup().get();
        // Lets the face screen lay out so the warp view has a real width and height.
        idle(50);
        View warp = face.findViewById(R.id.signature_canvas);
        float[] original = mesh(warp);
        float[] last = original;
        float x = warp.getWidth() / 2f;
        float y = warp.getHeight() / 2f;
        // Each mode drags the same stroke from the centre; the mesh must differ from both the
        // previous state and the original, so each mode has its own effect.
        for (int tab : new int[]{R.id.lay_pull, R.id.lay_push, R.id.lay_move, R.id.lay_erase}) {
            face.findViewById(tab).performClick();
            drag(warp, x, y, x + 40, y + 30);
            float[] now = mesh(warp);
            assertFalse(Arrays.equals(now, last));
            assertFalse(Arrays.equals(now, original));
            last = now;
        }
        face.findViewById(R.id.btn_restore).performClick();
        // Restore must bring back the exact vertices, so the delta is 0.
        assertArrayEquals(original, mesh(warp), 0);
        face.findViewById(R.id.save).performClick();
        File png = new File(next(face, SaveImageActivity.class).getStringExtra("imagePath"));
        BufferedImage saved = ImageIO.read(png);
        // The saved PNG has the warp view's own pixel size, not the photo's.
        assertEquals(warp.getWidth() + "x" + warp.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // A failed save closes the progress dialog, says so and opens nothing: first the PNG can't be written (a file
        // has the folder's name), then the folder can't be made (storage itself is a file).
        png.delete();
        // Removes the folder only if it is now empty, so a file can take its name next.
        png.getParentFile().delete();
        File storage = png.getParentFile().getParentFile();
        while (shadowOf(face).getNextStartedActivity() != null) ; // Home's picker
        for (File blocked : new File[]{png.getParentFile(), storage}) {
            // Storage is emptied bottom-up, children before parents, so each directory is empty
            // when deleted; a file then takes its path.
            if (blocked == storage) Files.walk(storage.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            assertTrue(blocked.createNewFile());
            Dialog before = ShadowDialog.getLatestDialog();
            face.findViewById(R.id.save).performClick();
            // Waits for a new progress dialog to appear and then close, which marks the failed
            // save as finished.
            waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(blocked == storage ? "Can't create directory to save image." : "Can't save image.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(face).getNextStartedActivity());
        }
    }

    @Test
    public void wallpaperAndAppHubButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        button(home, 2).performClick();
        next(home, WallpaperCategoryActivity.class);

        // The house ads take turns: the interstitial (null), the three full-screen ads, then the interstitial again.
        for (Class<?> turn : new Class<?>[]{null, FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class, null}) {
            button(home, 5).performClick();
            if (turn != null) {
                IntentForResult ad = shadowOf(home).getNextStartedActivityForResult();
                assertEquals(turn.getName(), ad.intent.getComponent().getClassName());
                // Each full-screen ad is started for result with code 800; answering it with any
                // result lets Home go on to the app hub.
                assertEquals(800, ad.requestCode);
                shadowOf(home).receiveResult(ad.intent, 800, null);
            }
            // Every turn ends in the app hub, whichever ad came first.
            next(home, AppsHubActivity.class);
        }
    }
}
