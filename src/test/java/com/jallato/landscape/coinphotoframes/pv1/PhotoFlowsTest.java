/*
 * Robolectric tests for two flows that start on the store page. In the first, the promo dialog
 * unlocks a sub-category and the in-app gallery leads into the editor. In the second, an unlocked
 * wallpaper category opens its grid, while closing the promo or being offline keeps it locked.
 * Before each test, @Before grants image read access, registers a MediaStore provider, writes a
 * Camera album and loads the server catalogue into Constant. The helpers idle Robolectric's paused
 * main looper before they read or click views. started() consumes the next started activity, so
 * each call sees a later launch.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.DataStoreSubActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.PhotoActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.WallpaperActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.valvalio.allmodules.photoeditorlib.PhotoEditorHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** J19 from the store page: unlock, then the in-app gallery (PhotoActivity) into the editor or the wallpapers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostFixes.AssetList.class, HostFixes.ImageDecoderFd.class, HostFixes.IoBridge.class})
public class PhotoFlowsTest {
    // Set again before each test in mediaStore(), so every test builds its activities on the
    // current Robolectric application.
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        // TestServer.start returns at once once its process exists, so the content server is
        // launched only once for every test class in the JVM.
        TestServer.start();
    }

    /** Album "Camera" holds photos 1 and 2. */
    @Before
    public void mediaStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Without this grant the gallery could not read the album the test writes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Queries against MediaStore.AUTHORITY now reach host.MediaStoreStandIn, which is where
        // the gallery's album and photo list comes from.
        Robolectric.setupContentProvider(host.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        camera.mkdirs();
        // Two blank 40x30 PNGs, 0.png and 1.png; the assertions below expect the second of them as
        // media id 2.
        for (int i = 0; i < 2; i++) ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(camera, i + ".png"));
        // The store page reads Constant.slgn, which the splash would normally fill, so the
        // catalogue must be loaded before store() builds an activity.
        TestServer.catalogue();
    }

    /** The store page as the carousel's cards start it. */
    private DataStoreSubActivity store(int type, int pos) {
        // cat_type picks the main category in Constant.slgn and cat_pos its sub-category; store(2,
        // 0) shows slgn.get(2).getSubCats().get(0), as the first test checks.
        Intent i = new Intent(app, DataStoreSubActivity.class).putExtra("cat_type", type).putExtra("cat_pos", pos);
        return Robolectric.buildActivity(DataStoreSubActivity.class, i).setup().get();
    }

    private static void tap(Activity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.gallery_grid);
        // getView with a null convertView builds a fresh item view, so the click works even before
        // the grid has laid out children; the position is also passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String galleryText(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean galleryShown(PhotoActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first applies pending fragment transactions, otherwise isVisible could report the
        // state from before the last click.
        return PhotoEditorHelper.getGalleryFragment(a).isVisible();
    }

    private static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued and getNextStartedActivity then removes
        // it, so a later call checks the next launch.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void storePageUnlocksThroughTheAdThenUsePicksAPhotoForTheEditorOnThatTypesPicker() throws Exception {
        DataStoreSubActivity a = store(2, 0);
        SubCat sub = (SubCat) Constant.slgn.get(2).getSubCats().get(0);
        assertEquals(sub.getSubCatName() + " Slogans", ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals(sub.getImages().size(), ((RecyclerView) a.findViewById(R.id.storeRecyclerView)).getAdapter().getItemCount());
        Button use = a.findViewById(R.id.btnUse);
        assertEquals("FREE", use.getText().toString());

        // While the button reads "FREE" the sub-category is locked, so the click opens the promo
        // dialog instead of the gallery.
        use.performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        assertEquals(a.getString(R.string.txt_use), use.getText().toString());
        // The unlock is kept in APP_PREF under the sub-category name; this flag is what lets the
        // second store page below skip the dialog.
        assertTrue(a.getSharedPreferences(Constant.APP_PREF, Context.MODE_PRIVATE).getBoolean(sub.getSubCatName(), false));

        assertTrue(galleryShown(a));
        // Tap 0 opens the "Camera" album, and tap 1 then picks its second photo, which is media id
        // 2.
        tap(a, 0);
        assertEquals("Camera", galleryText(a, R.id.gallery_title));
        tap(a, 1);
        Intent editor = started(a, ImageEffectActivity.class);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), editor.getParcelableExtra("resultUri"));
        assertTrue(editor.getBooleanExtra("isHomeResourceSelected", false));
        assertEquals(2, editor.getIntExtra("cat_type", -1));
        assertEquals(0, editor.getIntExtra("cat_pos", -1));
        // The gallery fragment must be hidden once the editor has been started.
        assertFalse(galleryShown(a));
        ImageEffectActivity effect = Robolectric.buildActivity(ImageEffectActivity.class, editor).setup().get();
        waitFor(() -> effect.findViewById(R.id.source_fragment).findViewById(R.id.stickerRecyclerView) != null);
        assertEquals(1, ((ViewPager) effect.findViewById(R.id.viewpager)).getCurrentItem()); // the bundled page, then the server's
        assertFalse(effect.isFinishing());

        // A fresh page for the same sub-category: assertSame proves that no new dialog was
        // created, and the gallery opens directly.
        DataStoreSubActivity again = store(2, 0);
        ((Button) again.findViewById(R.id.btnUse)).performClick();
        assertSame(promo, ShadowDialog.getLatestDialog());
        assertTrue(galleryShown(again));
    }

    @Test
    public void promoCloseAndOfflineKeepItLockedAndUnlockedWallpapersOpenTheGrid() throws Exception {
        DataStoreSubActivity a = store(4, 0);
        Button use = a.findViewById(R.id.btnUse);
        use.performClick();
        // Closing with the X leaves the sub-category locked, so the label stays "FREE" and a
        // second click shows the promo again.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgAdClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("FREE", use.getText().toString());
        use.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFree).performClick();
        // Main category 4 is the wallpapers, and the grid receives the sub-category position (0)
        // as wallpaperCat.
        assertEquals(0, started(a, WallpaperActivity.class).getIntExtra("wallpaperCat", -1));

        // Offline, pressing "Free" closes the dialog without unlocking: the label stays "FREE" and
        // no activity is started.
        offline();
        DataStoreSubActivity offline = store(4, 1);
        ((Button) offline.findViewById(R.id.btnUse)).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        assertEquals("FREE", ((Button) offline.findViewById(R.id.btnUse)).getText().toString());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
