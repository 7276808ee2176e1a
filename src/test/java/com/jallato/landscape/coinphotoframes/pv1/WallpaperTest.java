/*
 * Robolectric tests for the wallpaper screens. They go from the category list, through the promo
 * unlock, to the image grid and then the full-screen pager, whose buttons save, set and share the
 * downloaded image. Before each test, the server catalogue is loaded into Constant and
 * FileProvider's static root cache is cleared. Other tests cover a save that cannot be written,
 * locked versus unlocked categories, offline prompts, and a grid that the system recreates.
 * started() and next() consume the launches an activity queued, skipping permission requests, so
 * each assertion sees the launch that follows the previous one.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.OnlineWallpaperActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.WallpaperActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.WallpaperCategoryActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Read when each test instance is created, so it is the application of the current test.
     */
    private final Context app = AppController.getInstance();
    private SharedPreferences prefs;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void catalogue() throws Exception {
        // The category list, grid and pager all index into Constant.slgn, so the catalogue is
        // reloaded for every test.
        TestServer.catalogue();
        prefs = app.getSharedPreferences(Constant.APP_PREF, Context.MODE_PRIVATE);
        // FileProvider keeps the roots of an earlier test's storage in a static cache.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, hence setAccessible, and get(null) reads the static
        // field.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Main category 4 holds the wallpapers; i selects one of its sub-categories.
     */
    private static SubCat wallpapers(int i) {
        return Constant.slgn.get(4).getSubCats().get(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first search of the view tree for a TextView showing exactly this text; a leaf that
     * does not match gives false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private RecyclerView categories() throws InterruptedException {
        Activity a = Robolectric.buildActivity(WallpaperCategoryActivity.class, new Intent(app, WallpaperCategoryActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.storeRecyclerView);
        // Waiting until there is one child per wallpaper sub-category means that getChildAt(i) is
        // row i in the tests below.
        waitFor(() -> list.getChildCount() == Constant.slgn.get(4).getSubCats().size());
        return list;
    }

    /** The latest activity started, past the storage permission requests. */
    private static Intent started(Activity a) {
        Intent i;
        // Every intent taken here is removed from the queue, including the skipped permission
        // requests; null means nothing else was started.
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    private static Intent next(Activity a) throws InterruptedException {
        // A lambda cannot assign a local variable, so the one-slot array carries the found intent
        // out of waitFor.
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = started(a)) != null);
        return got[0];
    }

    private File dir() {
        // The folder where the pager saves images: the app name under external storage.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    @Test
    public void categoryListToGridToPagerSavesSetsAndSharesTheDownloadedImage() throws Exception {
        RecyclerView list = categories();
        View row = list.getChildAt(0);
        assertEquals(wallpapers(0).getSubCatName(), text(row, R.id.catName));
        assertEquals("Wallpapers", text(row, R.id.catType));
        // The row shows the sub-category's image count as text.
        assertEquals("" + wallpapers(0).getImages().size(), text(row, R.id.catSize));
        assertEquals("FREE", text(row, R.id.btnUse));
        row.performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals(wallpapers(0).getSubCatName() + " Wallpapers", text(promo.findViewById(R.id.llAdDialog), R.id.txtCatName));
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        assertTrue(prefs.getBoolean(wallpapers(0).getSubCatName(), false));
        // The list's context is the WallpaperCategoryActivity that launched the grid.
        Intent toGrid = next((Activity) list.getContext());
        assertEquals(WallpaperActivity.class.getName(), toGrid.getComponent().getClassName());
        assertEquals(0, toGrid.getIntExtra("wallpaperCat", -1));

        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class, toGrid).setup().get();
        GridView gv = grid.findViewById(R.id.grid_view);
        // Waiting for one child per image makes getChildAt(1) the second wallpaper.
        waitFor(() -> gv.getChildCount() == wallpapers(0).getImages().size());
        assertEquals(wallpapers(0).getSubCatName(), grid.getSupportActionBar().getTitle());
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        Intent toPager = next(grid);
        assertEquals(OnlineWallpaperActivity.class.getName(), toPager.getComponent().getClassName());
        assertEquals(0, toPager.getIntExtra("catPosition", -1));
        assertEquals(1, toPager.getIntExtra("imagePosition", -1));

        OnlineWallpaperActivity pager = Robolectric.buildActivity(OnlineWallpaperActivity.class, toPager).setup().get();
        ViewPager vp = pager.findViewById(R.id.pager);
        assertEquals(wallpapers(0).getImages().size(), vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        // The server serves files from stubs/data by their catalogue path, so the saved and shared
        // files must match these bytes exactly.
        byte[] image = Files.readAllBytes(new File("stubs/data", wallpapers(0).getImages().get(1)).toPath());

        pager.findViewById(R.id.llSave).performClick();
        waitFor(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("share_image_\\d+\\.jpg"));
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
        // The save also registers the file with MediaStore, and its DATA column holds the same
        // absolute path.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));

        ViewGroup actions = pager.findViewById(R.id.actions);
        // Entry i - 1 is the package expected for action child i. Child 1 is "set as" and child 2
        // is a plain share, so neither targets a package; children 3 to 5 target WhatsApp,
        // Facebook and Instagram.
        String[] packages = {null, null, "com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 1; i < 6; i++) {
            actions.getChildAt(i).performClick();
            Intent chooser = next(pager);
            // Only child 1 goes out through startActivityForResult, with request code 200.
            if (i == 1) assertEquals(200, shadowOf(pager).getNextStartedActivityForResult().requestCode);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // "Set as" carries the uri in its data, while the shares carry it in EXTRA_STREAM.
            Uri uri = i == 1 ? target.getData() : target.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(i == 1 ? Intent.ACTION_ATTACH_DATA : Intent.ACTION_SEND, target.getAction());
            assertEquals(packages[i - 1], target.getPackage());
            assertTrue((target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Each action writes a copy into dir(), named by the uri's last segment. Its uri must
            // be the FileProvider uri for that file, and its bytes must be the downloaded image.
            File shared = new File(dir(), uri.getLastPathSegment());
            assertEquals(FileProvider.getUriForFile(app, "com.jallato.landscape.coinphotoframes.pv1.fileprovider", shared), uri);
            assertArrayEquals(image, Files.readAllBytes(shared.toPath()));
        }
    }

    @Test
    public void aDownloadThatCannotBeWrittenIsReportedAndLeavesNoActionPending() throws Exception {
        OnlineWallpaperActivity pager = Robolectric.buildActivity(OnlineWallpaperActivity.class,
                new Intent(app, OnlineWallpaperActivity.class)).setup().get();
        dir().getParentFile().mkdirs();
        // With a plain file in its place, the download folder cannot be created, so every write
        // fails.
        assertTrue(dir().createNewFile()); // a file stands where the download folder goes
        String error = app.getString(R.string.generic_error_message);
        pager.findViewById(R.id.llSave).performClick();
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup actions = pager.findViewById(R.id.actions);
        actions.getChildAt(2).performClick();
        // The share attempt adds two more toasts after the save's error, and the last of them is
        // the same error.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The failed save started nothing and inserted nothing into MediaStore.
        assertNull(started(pager));
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        assertTrue(dir().delete());
        actions.getChildAt(2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(pager).getAction());
        // Once the folder can be written, the share adds exactly one toast, taking the count from
        // 3 to 4.
        assertEquals(4, ShadowToast.shownToastCount()); // no "Image Saved" left over from the failed save
    }

    @Test
    public void anUnlockedCategoryOpensAtOnceALockedOneStaysLockedWhenClosedOrOffline() throws Exception {
        // Row 1 is unlocked up front through the same preference key that the promo sets.
        prefs.edit().putBoolean(wallpapers(1).getSubCatName(), true).apply();
        RecyclerView list = categories();
        Activity a = (Activity) list.getContext();
        assertEquals("Use", text(list.getChildAt(1), R.id.btnUse));
        list.getChildAt(1).findViewById(R.id.btnUse).performClick();
        // An unlocked row shows no promo dialog and opens the grid with its own index.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, next(a).getIntExtra("wallpaperCat", -1));

        list.getChildAt(2).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.imgAdClose).performClick();
        assertFalse(promo.isShowing());

        offline();
        list.getChildAt(2).performClick();
        promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        // The no-internet message can appear in any view of the window, so the whole decor tree is
        // searched.
        waitFor(() -> shows(a.getWindow().getDecorView(), a.getString(R.string.no_internet_message)));
        assertFalse(prefs.getBoolean(wallpapers(2).getSubCatName(), false));
        assertEquals("FREE", text(list.getChildAt(2), R.id.btnUse));
        assertNull(started(a));
    }

    @Test
    public void theGridThatTheSystemRecreatesKeepsItsCategory() throws Exception {
        ActivityController<WallpaperActivity> c = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class).putExtra("wallpaperCat", 2)).setup();
        c.recreate(); // as on rotation: the system restores the grid fragment, the activity adds a new one over it
        WallpaperActivity grid = c.get();
        // Popping removes the fragment the activity added, so the fragment the system restored is
        // left and must still show category 2.
        assertTrue(grid.getSupportFragmentManager().popBackStackImmediate());
        GridView gv = grid.findViewById(R.id.grid_view);
        // A null view is enough here; only position 1 matters, and the launch must carry
        // catPosition 2.
        gv.performItemClick(null, 1, 1);
        assertEquals(2, next(grid).getIntExtra("catPosition", -1));
    }

    @Test
    public void offlineTheGridPromptsWithAnOkButtonAndThePagerAsksForAConnection() throws Exception {
        offline();
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class).putExtra("wallpaperCat", 2)).setup().get();
        // Offline, building the grid shows a prompt with an "Ok" button and its message view
        // hidden.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Ok", text(prompt.findViewById(R.id.cardopen), R.id.yes));
        assertEquals(View.GONE, prompt.findViewById(R.id.dialog_msg).getVisibility());
        // The grid still lists every image of category 2 from the catalogue.
        assertEquals(wallpapers(2).getImages().size(), ((GridView) grid.findViewById(R.id.grid_view)).getCount());

        OnlineWallpaperActivity pager = Robolectric.buildActivity(OnlineWallpaperActivity.class,
                new Intent(app, OnlineWallpaperActivity.class).putExtra("catPosition", 2)).setup().get();
        pager.findViewById(R.id.llSave).performClick();
        // The prompt appears at once, without waiting, and no download starts.
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) pager.findViewById(R.id.actions)).getChildAt(2).performClick();
        // After the save and share clicks, three toasts are counted, and the latest is the same
        // prompt.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        // Idling 500ms gives any delayed work time to run before the test checks that no folder
        // was created and nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dir().exists());
        assertNull(started(pager));
    }
}
