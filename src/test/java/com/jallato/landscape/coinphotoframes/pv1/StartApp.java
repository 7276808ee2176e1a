/*
 * Runs the app's start-up path under Robolectric at a fixed 360x640dp xhdpi screen. The launcher
 * intent starts SplashActivity, and the test waits until it launches HomeActivity and checks that
 * the catalogue left five main categories in Constant. It then builds Home from that intent and
 * waits until its content has loaded. screenshot() writes each screen as a PNG.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.HomeActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the content server, then SplashActivity as the launcher starts it, on to
 * HomeActivity, with a screenshot of each screen reached in target/screens. The screenshots show
 * the screens under -Drobolectric.graphicsMode=NATIVE, and are blank on the default graphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostFixes.AssetList.class, HostFixes.IoBridge.class})
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        // TestServer.start is a no-op after the first call in the JVM, so this class shares the
        // server with the other test classes.
        TestServer.start();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // Idling 100ms lets posted layout and load callbacks run; with the Choreographer paused,
        // this also advances the frames that draw the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        // Home's promo icon pulses for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        screenshot(splash, "splash");
        // waitFor keeps idling the main looper, so the splash's asynchronous work can finish and
        // start the next screen.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Five main categories is the count this test expects the catalogue to hold.
        assertEquals(5, Constant.slgn.size());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home is ready only when all three hold: the progress bar is gone, the pager has an
        // adapter, and the promo image has been decoded into a BitmapDrawable.
        waitFor(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((ViewPager) home.findViewById(R.id.hicvp1)).getAdapter() != null
                && ((ImageView) home.findViewById(R.id.imgAd)).getDrawable() instanceof BitmapDrawable);
        screenshot(home, "home");
    }
}
