/*
 * Base for the screen tests. Before each test it starts a Backend, asks for the port it bound, and
 * routes both HTTP and HTTPS through it as a proxy, so the app's fixed URLs reach it unchanged;
 * after each test it clears those properties and stops the server. It also offers waitFor for
 * replies that arrive from worker threads, a text reader for row views, and book, which creates
 * bookings the way the app does to set up state for a test.
 */
package com.selvovia.hitechenterprises.divinvite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Backend;

/** Starts the backend stand-in on a free port and points the app's HTTP and HTTPS at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // port() reports the port actually bound, which the proxy settings need as a string.
        backend = new Backend(0);
        proxyTo(String.valueOf(backend.port()));
    }

    /** Points HTTP and HTTPS at the stand-in on 127.0.0.1:port, trusting its certificate. */
    static void proxyTo(String port) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // The default factory is process-wide, so every HttpsURLConnection created afterwards, app
        // code included, uses it.
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.sslContext().getSocketFactory());
    }

    @After
    public void stopBackend() throws Exception {
        // Cleared so that a later test doesn't inherit this test's port; the SSL factory set in
        // proxyTo is left in place.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the app's responses reach it from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each advancing the looper's clock by 50 ms and sleeping 25 ms of
        // real time, so the wait gives up after about 5 real seconds plus the time the checks
        // take.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // idleFor runs the queued and delayed main-thread messages, which is where Volley and
            // AsyncTask deliver their results; the sleep gives their worker threads real time to
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the view with that id isn't a TextView, and
        // NullPointerException if the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Books a service for a user through the app's own HttpParse, as BookingActivity does. */
    static void book(String userId, String serviceId, String date) {
        HashMap<String, String> form = new HashMap<>();
        form.put("id", userId);
        form.put("id2", serviceId);
        form.put("date", date);
        form.put("familystatus", "Brahmin");
        form.put("typepurohit", "Telugu");
        form.put("comment", "for the family");
        // The reply is ignored; tests see the effect in backend.bookings or on the app's screens.
        new HttpParse().postRequest(form, "https://api.example/webmaster/api.php");
    }
}
