package com.jallato.landscape.coinphotoframes.pv1;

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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.DataStoreSubActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.PhotoActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.WallpaperActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.valvalio.allmodules.imagesavelib.SaveImageActivity;
import com.valvalio.allmodules.photoeditorlib.PhotoEditorHelper;
import com.valvalio.allmodules.photowrap.wrapface.FunnyFaceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

/** J19 from the store page, the in-app gallery, collage/DP images and the funny-face warp (PhotoActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostFixes.AssetList.class, HostFixes.IoBridge.class})
public class PhotoFlowsTest {
    /** Album "Camera" holds ids 1-3 (red, green, blue), album "Screens" ids 4-5 (yellow, magenta). */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void mediaStore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(host.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[i]);
            write(b, new File(pictures, (i < 3 ? "Camera/" : "Screens/") + i + ".png"));
        }
        if (Constant.slgn == null) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Constant.sloganmaster = new Gson().fromJson(api.getSloganData(app.getPackageName()).execute().body().string(), SloganMaster.class);
            Constant.slgn = Constant.sloganmaster.getMainCats();
        }
    }

    private static void write(Bitmap b, File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static <T> T await(Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            T t = s.get();
            if (t != null) return t;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The store page as the carousel's cards start it. */
    private DataStoreSubActivity store(int type, int pos) {
        Intent i = new Intent(app, DataStoreSubActivity.class).putExtra("cat_type", type).putExtra("cat_pos", pos);
        return Robolectric.buildActivity(DataStoreSubActivity.class, i).setup().get();
    }

    private static void tap(Activity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String galleryText(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean galleryShown(PhotoActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return PhotoEditorHelper.getGalleryFragment(a).isVisible();
    }

    private static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        Intent i = await(() -> shadowOf(a).getNextStartedActivity());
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

        use.performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        assertEquals(a.getString(R.string.txt_use), use.getText().toString());
        assertTrue(a.getSharedPreferences(Constant.APP_PREF, Context.MODE_PRIVATE).getBoolean(sub.getSubCatName(), false));

        assertTrue(galleryShown(a));
        tap(a, 0);
        assertEquals("Camera", galleryText(a, R.id.gallery_title));
        tap(a, 1);
        Intent editor = started(a, ImageEffectActivity.class);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), editor.getParcelableExtra("resultUri"));
        assertTrue(editor.getBooleanExtra("isHomeResourceSelected", false));
        assertEquals(2, editor.getIntExtra("cat_type", -1));
        assertEquals(0, editor.getIntExtra("cat_pos", -1));
        assertFalse(galleryShown(a));
        ImageEffectActivity effect = Robolectric.buildActivity(ImageEffectActivity.class, editor).setup().get();
        await(() -> effect.findViewById(R.id.source_fragment).findViewById(R.id.stickerRecyclerView));
        assertEquals(1, ((ViewPager) effect.findViewById(R.id.viewpager)).getCurrentItem()); // the bundled page, then the server's
        assertFalse(effect.isFinishing());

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
        ShadowDialog.getLatestDialog().findViewById(R.id.imgAdClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("FREE", use.getText().toString());
        use.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFree).performClick();
        assertEquals(0, started(a, WallpaperActivity.class).getIntExtra("wallpaperCat", -1));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DataStoreSubActivity offline = store(4, 1);
        ((Button) offline.findViewById(R.id.btnUse)).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.btnFree).performClick();
        assertFalse(promo.isShowing());
        assertEquals("FREE", ((Button) offline.findViewById(R.id.btnUse)).getText().toString());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    private Bitmap collage(PhotoActivity a) throws Exception {
        Uri uri = started(a, ImageEffectActivity.class).getParcelableExtra("resultUri");
        Bitmap b = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(1080, b.getWidth());
        assertEquals(1080, b.getHeight());
        return b;
    }

    @Test
    public void galleryPicksSeveralPhotosIntoOneCollageAndOneIntoASquareDp() throws Exception {
        DataStoreSubActivity a = store(0, 0);
        a.openCollage(true, false, true);
        assertTrue(galleryShown(a));
        assertEquals(View.GONE, a.findViewById(R.id.gallery_ok).getVisibility());
        tap(a, 1);
        tap(a, 0);
        Bitmap dp = collage(a);
        for (int p : new int[]{0, 540, 1079}) assertEquals(Color.YELLOW, dp.getPixel(p, p));

        a.openCollage(false, false, false);
        assertTrue(galleryShown(a));
        tap(a, 0);
        tap(a, 0);
        tap(a, 1);
        tap(a, 1);
        tap(a, 2);
        assertEquals("OK 2/9", galleryText(a, R.id.gallery_ok));
        a.findViewById(R.id.gallery_ok).performClick();
        Bitmap two = collage(a);
        assertEquals(Color.RED, two.getPixel(273, 540));
        assertEquals(Color.WHITE, two.getPixel(540, 540));
        assertEquals(Color.BLUE, two.getPixel(807, 540));

        a.openCollage(false, false, false);
        assertEquals("OK 0/9", galleryText(a, R.id.gallery_ok));
        tap(a, 0);
        tap(a, 0);
        tap(a, 1);
        a.findViewById(R.id.gallery_back).performClick();
        assertEquals("Gallery", galleryText(a, R.id.gallery_title));
        tap(a, 1);
        tap(a, 0);
        tap(a, 1);
        a.findViewById(R.id.gallery_ok).performClick();
        Bitmap four = collage(a);
        int[] expected = {Color.RED, Color.GREEN, Color.YELLOW, Color.MAGENTA};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], four.getPixel(273 + i % 2 * 534, 273 + i / 2 * 534));
        assertFalse(galleryShown(a));

        a.openCollage(false, false, false);
        tap(a, 0);
        a.onBackPressed();
        assertEquals("Gallery", galleryText(a, R.id.gallery_title));
        assertTrue(galleryShown(a));
        a.onBackPressed();
        assertFalse(galleryShown(a));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static Bitmap save(FunnyFaceActivity f) throws Exception {
        f.findViewById(R.id.save).performClick();
        return BitmapFactory.decodeFile(started(f, SaveImageActivity.class).getStringExtra("imagePath"));
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void pickedPhotoIsWarpedByEachModeAndRestoreBringsTheSavedImageBack() throws Exception {
        Bitmap face = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        new Canvas(face).drawColor(Color.WHITE);
        new Canvas(face).drawRect(30, 20, 50, 40, new Paint());
        write(face, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera/0.png"));
        DataStoreSubActivity a = store(0, 0);
        Intent pick = Intent.createChooser(new Intent(Intent.ACTION_PICK).setType("image/*"), "Select Picture");
        a.startActivityForResult(pick, 9072);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        Intent start = started(a, FunnyFaceActivity.class);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, PhotoActivity.bitmap.getWidth());
        assertEquals(PhotoActivity.bitmap.getWidth() * 3 / 4, PhotoActivity.bitmap.getHeight());

        FunnyFaceActivity f = Robolectric.buildActivity(FunnyFaceActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View warp = f.findViewById(R.id.signature_canvas);
        float s = PhotoActivity.bitmap.getWidth() / 80f;
        Bitmap original = save(f), last = original;
        for (int tab : new int[]{R.id.lay_pull, R.id.lay_push, R.id.lay_move, R.id.lay_erase}) {
            f.findViewById(tab).performClick();
            drag(warp, 30 * s, 20 * s, 36 * s, 24 * s);
            Bitmap now = save(f);
            assertFalse(now.sameAs(last));
            assertFalse(now.sameAs(original));
            last = now;
        }
        f.findViewById(R.id.btn_restore).performClick();
        assertTrue(save(f).sameAs(original));
    }
}
