package com.example.jabjaishop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.utils.UserData;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

// Test helpers: the stand-in server shared by all tests, reset to its seed for each
public final class StandIn {
    private static ShopServer server;
    private static Throwable crash;

    public static ShopServer server() throws IOException {
        // What a device would crash on: an exception thrown in an Rx callback
        crash = null;
        RxJavaPlugins.setErrorHandler(error -> crash = error);
        if (server == null) {
            server = new ShopServer("stubs/server/seed.json");
            server.start();
            server.pointAppHere();
        } else {
            server.reset();
        }
        return server;
    }

    // What a sign-in with the seed account stores
    public static void signedIn(Context context) {
        UserData.setUserPass(context, "shop01", "1234");
        UserData.setUserID(context, "501");
        UserData.setSchoolID(context, 7);
        UserData.setUserLogin(context, true);
    }

    public static void shopOpened(Context context, int shopId, String name, int type) {
        UserData.setShop(context, String.valueOf(shopId), name);
        UserData.setShopType(context, type);
    }

    // Runs the main looper, its clock going with real time, until the condition holds, as answers
    // from other threads come in
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    // Runs the main looper with real time for a while, so that answers still on their way arrive,
    // and fails on what they crashed on
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
        if (crash != null) throw new AssertionError(crash);
    }

    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    // A payment as the student app makes it, straight to the server
    public static String post(String path, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
