/*
 * Shared Robolectric setup and helpers for the editor tests. The test server is started once per
 * class; before each test the catalogue is reloaded and the test blocks until the local frame list
 * fills, then a 300×200 red PNG is written to the cache dir as the photo. Subclasses open the
 * editor with editor() and drive it with click, touch, drag and tap, each followed by idle() so
 * work posted to the main looper runs before any assertion. Other helpers map sticker-relative
 * fractions to view coordinates, wait for loaded images and read snackbar text.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FacadeData;
import com.valvalio.allmodules.stickerview.Sticker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import java.time.Duration;

/** Starts the editor as PhotoActivity does: a photo file, the server's catalogue in Constant.slgn. */
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostFixes.AssetList.class, HostFixes.ImageDecoderFd.class, HostFixes.IoBridge.class})
public abstract class EditorBase {
    // Opaque, since Color.rgb sets alpha to 0xFF; used as the fill of the default photo.
    static final int RED = Color.rgb(200, 40, 40);
    // Both fields are set afresh in catalogue() before each test, and editor() reads both, so they
    // are valid only after that setup has run.
    Context app;
    File photo;

    // Runs once per test class, before the first catalogue() call.
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void catalogue() throws Exception {
        app = AppController.getInstance();
        TestServer.catalogue();
        // Blocks until the frame list is non-empty, so editor() is never built against an empty
        // catalogue.
        waitFor(() -> !FacadeData.listLocalFrames.isEmpty());
        // A landscape 3:2 photo; several tests compare later base images against this shape.
        photo = png("photo.png", 300, 200, RED);
    }

    /** A real PNG of one colour, written without Android's graphics. */
    File png(String name, int w, int h, int color) throws Exception {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Sets every pixel one at a time, which is 60,000 calls for the default 300×200 photo.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setRGB(x, y, color);
        // Written under the app's cache dir, so each test's files stay inside the Robolectric
        // sandbox.
        File f = new File(app.getCacheDir(), name);
        ImageIO.write(b, "png", f);
        return f;
    }

    ImageEffectActivity editor() {
        // The photo's file Uri goes under resultUri; the other three extras are fixed values that
        // every test shares.
        Intent i = new Intent(app, ImageEffectActivity.class).putExtra("resultUri", Uri.fromFile(photo))
                .putExtra("isHomeResourceSelected", false).putExtra("cat_type", 0).putExtra("cat_pos", 0);
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what those steps posted.
        ImageEffectActivity a = Robolectric.buildActivity(ImageEffectActivity.class, i).setup().get();
        idle();
        return a;
    }

    static void idle() {
        // Advances the paused main looper five times by 50 ms, so 250 ms of fake time in total.
        // Tasks due within that window run; work delayed longer stays queued.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(View v) {
        // performClick returns true only when a click listener is attached, so this fails on views
        // that ignore clicks.
        assertTrue(v.performClick());
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Sends a touch (action, time in ms, then x, y of each pointer in the view's coordinates) to the view. */
    static boolean touch(View v, int action, long time, float... xy) {
        // Pointers are taken in pairs; an odd trailing value is dropped by the integer division (5
        // values give 2 pointers).
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pp.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so a pointer keeps the same id across the events of
            // one gesture.
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down time is 0 for every event, so all events of a gesture share it. Meta state, button
        // state, device, edge flags, source and flags are all 0, with a precision of 1. Callers
        // must put any pointer index into the action bits themselves.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, pp.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View v, long time, float[] p) {
        // A tap is a drag that does not move: down, move to the same point, then up, 40 ms in all.
        drag(v, time, p[0], p[1], p[0], p[1]);
    }

    static void drag(View v, long time, float x0, float y0, float x1, float y1) {
        // Events are 20 ms apart and end at time + 40, so later gestures in a test are started at
        // least 100 ms on to stay separate.
        touch(v, MotionEvent.ACTION_DOWN, time, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, time + 20, x1, y1);
        touch(v, MotionEvent.ACTION_UP, time + 40, x1, y1);
    }

    static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    static long now() {
        // Base time for touch events; later events in a test add fixed offsets to it.
        return SystemClock.uptimeMillis();
    }

    /** The point (fx, fy) of the sticker (fractions of its size) in the sticker view. */
    static float[] at(Sticker s, float fx, float fy) {
        // For example, fx = fy = .5 on a sticker 164 wide gives x = 82 before mapping. mapPoints
        // then rewrites the array in place through the sticker's matrix.
        float[] p = {fx * s.getWidth(), fy * s.getHeight()};
        s.getMatrix().mapPoints(p);
        return p;
    }

    /** The grid of the picker's first page. */
    static RecyclerView grid(Activity a) {
        // Idles first so the picker's fragment has created its views before the lookup.
        idle();
        return a.findViewById(R.id.source_fragment).findViewById(R.id.stickerRecyclerView);
    }

    /** Waits until the image view shows a loaded bitmap of that width (not the loading placeholder). */
    static ImageView shown(Activity a, int id, int width) throws InterruptedException {
        ImageView v = a.findViewById(id);
        // Matching on the width keeps the wait from ending on the placeholder, as long as the
        // placeholder's width differs from the one asked for.
        waitFor(() -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width);
        // Checked only after the bitmap has arrived, because the view may stay hidden while it
        // loads.
        assertEquals(View.VISIBLE, v.getVisibility());
        return v;
    }

    static String snack(Activity a) {
        idle();
        // The snackbar is found from the decor view using the Material library's text id; it fails
        // if no snackbar is showing.
        return text(a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
    }
}
