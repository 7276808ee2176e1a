package com.jallato.landscape.coinphotoframes.pv1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

/** Starts stubs/server/ContentServer.java once per test JVM and points the JVM's proxy and trust store at it;
 * waitFor lets the app's callbacks land on Robolectric's paused main looper; catalogue and offline set the
 * app's state as the splash and the device would. */
public final class TestServer {
    private static Process process;

    private TestServer() {}

    public static synchronized void start() throws Exception {
        if (process != null) return;
        File trust = File.createTempFile("content-server", ".jks");
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/server/ContentServer.java", "0", "stubs/data", trust.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("READY ")) throw new IllegalStateException("content server: " + line);
        String port = line.substring(6).trim();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The server's catalogue in Constant, as the splash leaves it. */
    static void catalogue() throws Exception {
        Context app = AppController.getInstance();
        try (ResponseBody body = ApiClient.getClient().create(ApiInterface.class).getSloganData(app.getPackageName()).execute().body()) {
            Constant.sloganmaster = new Gson().fromJson(body.string(), SloganMaster.class);
        }
        Constant.slgn = Constant.sloganmaster.getMainCats();
    }

    static void offline() {
        shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
