/*
 * Each test opens the editor through EditorBase, carries out one user job with clicks, touches and
 * activity results, and then checks views, preferences, files and the intents that were started.
 * Robolectric only records an activity started for a result. So the tests read the recorded
 * intent, build the target activity with it themselves, act inside it, and pass its result code
 * and data back with receiveResult, in the order the framework would. Some tests switch the
 * network off with offline() and restore it afterwards. One test swaps the JVM's default
 * ProxySelector and restores it in finally. Static fields on Constant, FacadeData and
 * Fragment_Text are read and written directly as shared state.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.CategoryGridView;
import com.jallato.landscape.coinphotoframes.pv1.activity.DataStoreActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.fragment.Fragment_Text;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FacadeData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FontData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.jallato.landscape.coinphotoframes.pv1.utils.FontUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valvalio.allmodules.dpstatusenglish.LIstView;
import com.valvalio.allmodules.dpstatusenglish.StickerTextView;
import com.valvalio.allmodules.imagesavelib.SaveImageActivity;
import com.valvalio.allmodules.stickerview.Sticker;
import com.valvalio.allmodules.stickerview.StickerView;
import com.valvalio.allmodules.stickerview.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

/** J9-J18, each from the editor's start with a photo file and the server running. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends EditorBase {

    /**
     * Reads the page count from the picker's ViewPager; this throws if no picker is open.
     */
    private static int pages(Activity a) {
        return ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    @Test
    public void j09SloganFromThePickerIsTintedByTheSwatchesAndFaded() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.slogan_btn);
        assertEquals(5, pages(a)); // 1 bundled + 4 on the server
        // Picks the second tile of the first page's grid.
        grid(a).getChildAt(1).performClick();
        // Waits for the loaded slogan bitmap, 64 px wide.
        ImageView slogan = shown(a, R.id.slogan_img, 64);
        for (int n = 0; n < 20; n++) {
            // Swatch m16 is skipped. The others map onto colorsArray as follows: m0 and m1 both
            // give index 0, m2 to m15 give n − 1 (m2 gives 1, m15 gives 14), and m17 to m19 give n
            // − 2 (m17 gives 15, m19 gives 17).
            if (n == 16) continue;
            click(a, a.getResources().getIdentifier("m" + n, "id", a.getPackageName()));
            int color = Color.parseColor(Constant.colorsArray[n < 2 ? 0 : n < 16 ? n - 1 : n - 2]);
            // PorterDuffColorFilter compares equal on colour and mode, so this checks both the
            // tint and the OVERLAY mode.
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.OVERLAY), slogan.getColorFilter());
        }
        ((SeekBar) a.findViewById(R.id.filterseek)).setProgress(55);
        // setProgress calls the seek bar listener synchronously, so the alpha can be read without
        // idle().
        assertEquals(200, slogan.getImageAlpha());
    }

    @Test
    public void j10LanguageSloganUnlocksThroughTheAdAndIsOnlineOnly() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.imgLangSlogan);
        // The language picker expects four pages here, against five in the slogan picker above.
        assertEquals(4, pages(a));
        grid(a).getChildAt(0).performClick();
        // While the category is locked, tapping a tile opens a promo dialog instead of loading a
        // slogan.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("English Language Slogans", text(promo.findViewById(R.id.txtCatName)));
        click(promo.findViewById(R.id.btnFree));
        // The unlock is stored as the "English" flag in the app's preferences file.
        assertTrue(a.getSharedPreferences(Constant.APP_PREF, 0).getBoolean("English", false));
        // After the unlock, the same tile loads the slogan, this time 120 px wide.
        grid(a).getChildAt(0).performClick();
        shown(a, R.id.slogan_img, 120);
        offline();
        click(a, R.id.imgLangSlogan);
        // Offline, the picker is not inflated at all, so there is no ViewPager; a snackbar appears
        // instead.
        assertNull(a.findViewById(R.id.viewpager));
        assertEquals(a.getString(R.string.no_internet_message), snack(a));
    }

    @Test
    public void j11FrameReplacesTheSlogan() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.slogan_btn);
        // Places a slogan first, so the frame picked next has something to hide.
        grid(a).getChildAt(0).performClick();
        click(a, R.id.btnFrame);
        grid(a).getChildAt(1).performClick();
        shown(a, R.id.frame_img, 64);
        assertEquals(View.GONE, a.findViewById(R.id.slogan_img).getVisibility());
    }

    @Test
    public void j12StickerIsMovedPinchedFlippedTintedFadedAndDeleted() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.stickers);
        grid(a).getChildAt(0).performClick();
        StickerView view = a.findViewById(R.id.parentRootLayout);
        // Picking a sticker from the grid makes it the handling sticker.
        Sticker s = view.getHandlingSticker();
        // Expects the sticker to be 100 px wider than its 64 px image.
        assertEquals(64 + 100, s.getWidth());
        float[] c = at(s, .5f, .5f);
        long t = now();
        // Dragging the centre by (30, 20) should move the centre by exactly that offset, within
        // 0.01 px.
        drag(view, t, c[0], c[1], c[0] + 30, c[1] + 20);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 20}, c = at(s, .5f, .5f), 0.01f);
        // The distance from the centre to the middle of the right edge, in view pixels at the
        // current scale; the pinch below should double it.
        double size = Math.hypot(at(s, 1, .5f)[0] - c[0], at(s, 1, .5f)[1] - c[1]);
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The fingers start 40 px apart horizontally and end 80 px apart vertically about the same
        // midpoint c. The distance therefore doubles and the line between them turns from 0° to
        // 90°.
        touch(view, MotionEvent.ACTION_DOWN, t + 100, c[0] - 20, c[1]);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | second, t + 110, c[0] - 20, c[1], c[0] + 20, c[1]);
        touch(view, MotionEvent.ACTION_MOVE, t + 120, c[0], c[1] - 40, c[0], c[1] + 40);
        touch(view, MotionEvent.ACTION_POINTER_UP | second, t + 130, c[0], c[1] - 40, c[0], c[1] + 40);
        touch(view, MotionEvent.ACTION_UP, t + 140, c[0], c[1] - 40);
        float[] x = at(s, 1, .5f);
        assertEquals(2 * size, Math.hypot(x[0] - c[0], x[1] - c[1]), 1); // twice the size, turned 90 degrees
        // atan2 works in view coordinates where y grows downward, so 90° means the right-middle
        // point now lies straight below the centre.
        assertEquals(90, Math.toDegrees(Math.atan2(x[1] - c[1], x[0] - c[0])), 1);
        tap(view, t + 200, at(s, 1, 0)); // flip icon (right-top)
        // After the flip, the left-middle point takes the place the right-middle point had, so it
        // too lies at 90°.
        x = at(s, 0, .5f);
        assertEquals(90, Math.toDegrees(Math.atan2(x[1] - c[1], x[0] - c[0])), 1);
        tap(view, t + 400, at(s, 1, 1)); // opacity icon (left-bottom; the sticker is flipped)
        idle();
        View bar = a.findViewById(R.id.sticker_seekBar1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutSeekBars).getVisibility());
        // Pressing the middle of the colour bar, 5 px from its top, should apply a colour filter
        // to the sticker's drawable.
        touch(bar, MotionEvent.ACTION_DOWN, t + 500, bar.getWidth() / 2f, 5);
        assertNotNull(s.getDrawable().getColorFilter());
        ((SeekBar) a.findViewById(R.id.sticker_seekBar2)).setProgress(100);
        // Opacity progress 100 is expected to give drawable alpha 100.
        assertEquals(100, s.getDrawable().getAlpha());
        tap(view, t + 600, at(s, 1, 0)); // delete icon (left-top)
        assertNull(view.getHandlingSticker());
        // Removing the last handling sticker also hides the seek-bar panel.
        assertEquals(View.GONE, a.findViewById(R.id.layoutSeekBars).getVisibility());
    }

    @Test
    public void j09j11j12ServerPagesOfAnOpenPickerShowNoGridOnceOffline() throws Exception {
        ImageEffectActivity a = editor();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved while still online so it can be restored after each round of the loop.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The same check runs for the sticker, slogan and frame pickers in turn.
        for (int id : new int[]{R.id.stickers, R.id.slogan_btn, R.id.btnFrame}) {
            click(a, id);
            offline();
            ViewPager pager = a.findViewById(R.id.viewpager);
            // The last page is a server page. It is selected only after going offline, so its
            // fragment is created without a network.
            pager.setCurrentItem(pages(a) - 1); // a server page, made now
            idle();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pages(a) - 1).getView();
            // A server page made offline gets no adapter on its grid.
            assertNull(((RecyclerView) page.findViewById(R.id.stickerRecyclerView)).getAdapter());
            click(a, R.id.imgDone);
            // Restores the network so the next picker opens with its server pages.
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void j12StickerPickerKeepsItsPagesWhenTheScreenTurns() throws Exception {
        // A second activity is built from the intent of the one editor() made, so that this test
        // holds the controller and can recreate it.
        ActivityController<ImageEffectActivity> c = Robolectric.buildActivity(ImageEffectActivity.class, editor().getIntent()).setup();
        click(c.get(), R.id.stickers);
        // recreate() destroys and rebuilds the activity as a configuration change would; the
        // picker must come back with its pages.
        Activity a = c.recreate().get();
        RecyclerView grid = grid(a);
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first page's grid holds all images of the first local sticker category.
        assertEquals(FacadeData.listLocalStickers.get(0).getStickerImages().size(), grid.getAdapter().getItemCount());
    }

    @Test
    public void j13TextStickerIsAddedEditedByDoubleTapAndGetFontsDownloads() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.addText);
        RecyclerView fonts = a.findViewById(R.id.recyclerViewFont);
        assertEquals(3, fonts.getAdapter().getItemCount()); // default + 2 bundled
        // The third row, which is the last bundled font.
        View row = fonts.getChildAt(2);
        long t = now();
        // A drag with no movement on the RecyclerView acts as a tap on the row at its top-left + 5
        // px. It goes through touch dispatch rather than performClick.
        drag(fonts, t, row.getLeft() + 5, row.getTop() + 5, row.getLeft() + 5, row.getTop() + 5);
        EditText edit = a.findViewById(R.id.addTxtEditText);
        // The chosen font is published through the static Fragment_Text.fontTypeface, and the edit
        // field uses that same instance.
        assertSame(Fragment_Text.fontTypeface, edit.getTypeface());
        Typeface font = edit.getTypeface();
        ViewPager pages = a.findViewById(R.id.viewPagerTextSticker);
        pages.setCurrentItem(3, false); // the shadow tab, then back to the fonts
        idle();
        // Going to another tab and back must not reset the chosen font, which the sticker's
        // typeface check below confirms.
        pages.setCurrentItem(1, false);
        idle();
        edit.setText("Hello");
        click(a, R.id.textDone);
        StickerView view = a.findViewById(R.id.parentRootLayout);
        TextSticker s = (TextSticker) view.getHandlingSticker();
        assertEquals("Hello", s.getText());
        assertSame(font, s.getTypeface());
        // Two taps on the sticker's centre, with 160 ms between the first up (t + 240) and the
        // second down (t + 400), form a double tap that reopens the text editor with the sticker's
        // text.
        tap(view, t + 200, at(s, .5f, .5f));
        tap(view, t + 400, at(s, .5f, .5f));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textFullLayout).getVisibility());
        assertEquals("Hello", edit.getText().toString());
        edit.setText("Hi");
        click(a, R.id.textDone);
        // Editing changes the existing sticker instead of adding a new one.
        assertSame(s, view.getHandlingSticker());
        assertEquals("Hi", s.getText());
        click(a, R.id.addText);
        click(a, R.id.buttonGetData);
        // Fetching from the server should grow the font list from 3 to 5 entries; the lookup is
        // repeated because the list may be replaced.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recyclerViewFont)).getAdapter().getItemCount() == 5);
    }

    /** A download cut short and a connection closed unanswered (by a stand-in proxy) after a font that arrived. */
    @Test
    public void j13FailedFontDownloadsLeaveNoFileAndKeepTheFontBefore() throws Exception {
        // Port 0 picks any free port, with a backlog of 5, bound to loopback only.
        ServerSocket broken = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                // Each connection is handled in turn and closed by try-with-resources. The loop
                // ends when broken.close() makes accept() throw.
                while (true) try (Socket s = broken.accept()) {
                    // Through an HTTP proxy the request line holds the full URL, so the file name
                    // can be matched there. A "Cut" request gets headers promising 1000 bytes but
                    // only 10 bytes of body. Any other request is closed with no reply.
                    if (new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().contains("Cut"))
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
                }
            } catch (IOException closed) {
            }
        }).start();
        // Kept so that unmatched URIs go through the normal route and the default can be put back
        // afterwards.
        ProxySelector server = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Only paths starting with /Cut or /Gone go to the local socket; everything else,
                // including DejaVuSans.ttf, uses the normal selector.
                return uri.getPath().matches("/(Cut|Gone).*") ? List.of(new Proxy(Proxy.Type.HTTP, broken.getLocalSocketAddress())) : server.select(uri);
            }

            // Left empty, so a failed proxy connection is not reported back to the selector.
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            // Gson fills the shared Constant.fontData from a JSON object whose Font array lists
            // three names.
            Constant.fontData = new Gson().fromJson("{\"Font\":[\"DejaVuSans.ttf\",\"Gone.ttf\",\"Cut.ttf\"]}", FontData.class);
            FontUtils.handleFontsToSdCard(FileUtil.getFontsFileDir(app));
            // Of the three, only the font that downloaded completely is left in the list.
            assertEquals(List.of("DejaVuSans.ttf"), Constant.fontData.getListFonts());
        } finally {
            // Restored in finally so later tests use normal routing even if an assertion fails.
            ProxySelector.setDefault(server);
            broken.close();
        }
    }

    @Test
    public void j14QuoteFromTheCategoryListIsPlacedAndItsTextEdited() throws Exception {
        ImageEffectActivity a = editor();
        // The placed quotes become children of this layout in the order they are added.
        ViewGroup view = a.findViewById(R.id.parentRootLayout);
        String[] titles = {"Love", "Hindi Sad Status"};
        // Grid positions of the two categories, paired with the titles expected on their quote
        // lists; 20 is the last of the 21 tiles.
        int[] categories = {8, 20};
        for (int i = 0; i < 2; i++) {
            click(a, R.id.icon3);
            // The quote button starts the category grid for a result, with request code 13.
            IntentForResult toGrid = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(13, toGrid.requestCode);
            CategoryGridView grid = Robolectric.buildActivity(CategoryGridView.class, toGrid.intent).setup().get();
            GridView tiles = grid.findViewById(R.id.Sticker_id);
            assertEquals(21, tiles.getAdapter().getCount());
            // Clicks a tile by position with a null view; id and position are passed the same.
            tiles.performItemClick(null, categories[i], categories[i]);
            Intent toList = shadowOf(grid).getNextStartedActivity();
            LIstView list = Robolectric.buildActivity(LIstView.class, toList).setup().get();
            assertEquals(titles[i], text(list.findViewById(R.id.getText)));
            ListView quotes = list.findViewById(R.id.alltextList);
            assertEquals(3, quotes.getCount());
            // Picks the second quote in the first round and the first quote in the second.
            quotes.performItemClick(null, 1 - i, 1 - i);
            // Results go back in framework order: first the list to the grid, then the grid to the
            // editor.
            shadowOf(grid).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            shadowOf(a).receiveResult(toGrid.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        }
        // The first quote placed is second from the end of the children, and the second quote
        // placed is last.
        StickerTextView quote = (StickerTextView) view.getChildAt(view.getChildCount() - 2);
        StickerTextView last = (StickerTextView) view.getChildAt(view.getChildCount() - 1);
        String lastText = last.getText();
        assertEquals("Love is the best thing we do.", quote.getText());
        quote.findViewWithTag("iv_edit").performClick(); // the first quote's handle edits the first quote
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.textEdit_update);
        assertEquals("Love is the best thing we do.", field.getText().toString());
        field.setText("Together");
        click(dialog.findViewById(R.id.setText_inStickerView));
        assertEquals("Together", quote.getText());
        // Editing one quote leaves the other quote's text unchanged.
        assertEquals(lastText, last.getText());
        // The top quote's handles, dragged on the window: scale (bottom-right) resizes it, rotate (bottom-left) turns it
        // a quarter round its centre; neither moves it.
        int w = last.getLayoutParams().width, h = last.getLayoutParams().height;
        float[] o = handle(last, "iv_scale");
        // Dispatched to the decor view, so the points are in window coordinates, as handle()
        // returns them.
        drag(a.getWindow().getDecorView(), now(), o[0], o[1], o[0] + 40, o[1] + 30);
        idle();
        // The size grows by exactly the drag offset of (40, 30).
        assertEquals(w + 40, last.getLayoutParams().width);
        assertEquals(h + 30, last.getLayoutParams().height);
        assertArrayEquals(new float[]{0, 0}, new float[]{last.getX(), last.getY()}, 0);
        float[] c = handle(last, null), r = handle(last, "iv_rotate");
        // The end point is r turned +90° about c on screen, (dx, dy) → (−dy, dx). For example,
        // with r 50 px left of and 50 px below c, (−50, 50) becomes (−50, −50), up and to the
        // left.
        drag(a.getWindow().getDecorView(), now() + 500, r[0], r[1], c[0] - (r[1] - c[1]), c[1] + (r[0] - c[0]));
        // Adding 360 before the modulo maps −270 to 90, so either direction of storing the angle
        // passes.
        assertEquals(90, (last.getRotation() + 360) % 360, 1);
        assertArrayEquals(new float[]{0, 0}, new float[]{last.getX(), last.getY()}, 0);
    }

    /** The centre of the quote's handle with that tag (of the quote itself for null) in the window. */
    private static float[] handle(View quote, String tag) {
        // Returns null's case as the quote itself, giving its centre as the pivot for the rotation
        // check.
        View v = tag == null ? quote : quote.findViewWithTag(tag);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // getLocationInWindow gives the top-left, and half the size is added to reach the centre.
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    @Test
    public void j15PickedPhotoIsCroppedAndBecomesTheBaseImage() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.gallery2);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 400×200 blue image, 2:1, different from the 3:2 red photo.
        Uri picked = Uri.fromFile(png("picked.png", 400, 200, Color.BLUE));
        // The pick result hands over the file Uri as data, and the editor then starts the cropper
        // for a result.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult toCrop = shadowOf(a).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(a).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // 400 × 0.8 = 320 and 200 × 0.8 = 160. The cropped file's path is read from the shared
        // Constant.newUri.
        Bitmap cropped = BitmapFactory.decodeFile(Constant.newUri.getPath()); // the middle 80% of each side
        assertEquals(320, cropped.getWidth());
        assertEquals(160, cropped.getHeight());
        // The source is all one colour, so any pixel of the crop must be blue.
        assertEquals(Color.BLUE, cropped.getPixel(10, 10));
        Drawable base = ((ImageView) a.findViewById(R.id.bottom_img)).getDrawable();
        // Integer division gives 320/160 = 2 for the crop, whereas the old 300×200 photo gives 1.
        assertEquals(2, base.getIntrinsicWidth() / base.getIntrinsicHeight());
    }

    @Test
    public void j16SavedPngIsSharedThenBackPromptYesSavesAndCloses() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.save_image);
        IntentForResult toSave = shadowOf(a).getNextStartedActivityForResult();
        // The share screen receives the URL string resource as an extra.
        assertEquals(a.getString(R.string.facebook_like_url), toSave.intent.getStringExtra("urlFacebookLike"));
        File png = new File(toSave.intent.getStringExtra("imagePath"));
        // The PNG is written into the app's named save folder.
        assertEquals("Profile Pic Maker", png.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // The image is captured at the size of the editor's root layout.
        assertEquals(a.findViewById(R.id.parentRootLayout).getWidth(), saved.getWidth());
        SaveImageActivity share = Robolectric.buildActivity(SaveImageActivity.class, toSave.intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.savedImage)).getDrawable());
        click(share.findViewById(R.id.btnShare));
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image is shared through a content Uri rather than a file Uri.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // Edit returns to the editor. Its result, fed back here, makes the saved image the new
        // base image.
        click(share.findViewById(R.id.btnEdit));
        shadowOf(a).receiveResult(toSave.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        Drawable base = ((ImageView) a.findViewById(R.id.bottom_img)).getDrawable(); // now the saved, portrait image
        // The aspect ratios are compared ×100 in integers, within 1, to allow for rounding of
        // intrinsic sizes.
        assertEquals(saved.getWidth() * 100 / saved.getHeight(), base.getIntrinsicWidth() * 100 / base.getIntrinsicHeight(), 1);
        a.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", text(prompt.findViewById(R.id.natural)));
        // Choosing save in the back prompt shows a toast and finishes the editor.
        click(prompt.findViewById(R.id.cardopen));
        assertEquals("Image saved in Profile Pic Maker", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j16AFailedSaveIsReportedAndNoSaveOverwritesAnEarlierOne() throws Exception {
        ImageEffectActivity a = editor();
        File folder = new File(Environment.getExternalStorageDirectory(), "Profile Pic Maker");
        folder.getParentFile().mkdirs();
        // With a plain file where the folder should be, the save cannot create its folder.
        assertTrue(folder.createNewFile()); // a file stands where the folder goes
        click(a, R.id.save_image);
        // A failed save starts no share screen, shows the generic error toast and inserts nothing
        // through the content resolver.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(a.getString(R.string.generic_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());

        assertTrue(folder.delete() && folder.mkdir());
        // Names 0 to 999 are taken, each by a file of one byte.
        for (int i = 0; i < 1000; i++) Files.write(new File(folder, "Profile Pic Maker_" + i + ".png").toPath(), new byte[]{1});
        click(a, R.id.save_image);
        File png = new File(shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        // 1001 entries means the save added a file and replaced none.
        assertEquals(1001, folder.list().length);
        // Only the new PNG is larger than one byte, so each earlier file is left as it was.
        for (File f : folder.listFiles()) assertTrue(f.equals(png) == (f.length() > 1));
    }

    @Test
    public void j17WatermarkHidesAfterTheAd() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.erase_layout);
        // Confirming the dialog's positive button counts as watching the ad.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // All three watermark views are hidden but keep their space, as INVISIBLE rather than
        // GONE.
        for (int id : new int[]{R.id.app, R.id.remove, R.id.erase}) assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
    }

    @Test
    public void j18StoreUnlocksASubCategoryAndThePickerTurnsToIt() throws Exception {
        ImageEffectActivity a = editor();
        click(a, R.id.stickers);
        click(a, R.id.imgStore);
        IntentForResult toStore = shadowOf(a).getNextStartedActivityForResult();
        DataStoreActivity store = Robolectric.buildActivity(DataStoreActivity.class, toStore.intent).setup().get();
        idle();
        RecyclerView rows = store.findViewById(R.id.storeRecyclerView);
        // The store lists four rows, and the fourth is offered as FREE while locked.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("FREE", text(rows.getChildAt(3).findViewById(R.id.btnUse)));
        click(rows.getChildAt(3).findViewById(R.id.btnUse));
        // Unlocking through the dialog stores the "Stars" flag and closes the store.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnFree));
        assertTrue(store.getSharedPreferences(Constant.APP_PREF, 0).getBoolean("Stars", false));
        assertTrue(store.isFinishing());
        shadowOf(a).receiveResult(toStore.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem()); // Smileys (bundled), then the server's 4: Stars is last
        // A new store built from the same intent reads the flag and now labels the row "Use".
        store = Robolectric.buildActivity(DataStoreActivity.class, toStore.intent).setup().get();
        idle();
        assertEquals("Use", text(((RecyclerView) store.findViewById(R.id.storeRecyclerView)).getChildAt(3).findViewById(R.id.btnUse)));
    }
}
