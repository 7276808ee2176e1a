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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.function.ThrowingRunnable;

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

    /** Runs the steps with every plain-HTTP request answered by that status and an empty body, as a failing
     * server would; a null status drops the connection unanswered. */
    static void answering(String status, ThrowingRunnable steps) throws Throwable {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket failing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!failing.isClosed()) try (Socket s = failing.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    long len = 0;
                    for (String h; !(h = in.readLine()).isEmpty(); ) if (h.toLowerCase().startsWith("content-length:")) len = Long.parseLong(h.substring(15).trim());
                    in.skip(len);
                    if (status != null) s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
                } catch (Exception e) {
                    // the client went away, or the server closed
                }
            }).start();
            System.setProperty("http.proxyPort", String.valueOf(failing.getLocalPort()));
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static void offline() {
        shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
