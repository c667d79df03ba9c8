/*
 * Drives MainActivity through sign-in, the shop list, the store-version notice and server-status
 * handling, with a ShopServer as the backend. Each test builds a fresh activity. Tests that need a
 * signed-in state call StandIn.signedIn before building it. Tests that change the server (its
 * status, store version, shops, or stopping it) do so before the activity or refresh that reads
 * it.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.dialog.NoticeDialog;
import com.example.jabjaishop.fragment.ShopMenuFragment;
import com.example.jabjaishop.utils.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    /**
     * Fills both fields and taps login but does not wait, so callers that expect a server answer
     * must wait for it themselves.
     */
    private MainActivity signIn(String user, String password) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void freshInstallShowsTheSignIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
    }

    @Test
    public void signInShowsTheShopsAndTheUsersName() {
        MainActivity activity = signIn("shop01", "1234");
        // The wait needs the list, its adapter and a non-empty user name before any assert reads
        // them.
        StandIn.waitFor(() -> activity.findViewById(R.id.lv_mane) != null
                && ((RecyclerView) activity.findViewById(R.id.lv_mane)).getAdapter() != null
                && ((TextView) activity.findViewById(R.id.tvDataName)).length() > 0);
        RecyclerView shops = activity.findViewById(R.id.lv_mane);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("สมศรี", ((TextView) activity.findViewById(R.id.tvDataName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertTrue(UserData.getUserLogin(activity));
        assertEquals("501", UserData.getUserID(activity));
        assertEquals(7, UserData.getSchoolID(activity));
    }

    @Test
    public void anEmptyFieldOrARefusedLoginStaysOnTheSignIn() {
        MainActivity activity = signIn("shop01", "");
        // The empty-field toast is asserted without waiting. The refused password below waits for
        // its toast before the screen is checked.
        assertEquals("กรุณากรอกชื่อผู้ใช้และรหัสผ่าน", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etPassword)).setText("wrong");
        activity.findViewById(R.id.btnLogin).performClick();
        StandIn.waitFor(() -> "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertTrue(!UserData.getUserLogin(activity));
    }

    @Test
    public void aNewerStoreVersionIsTold() {
        server.setStoreVersion("2.0");
        // isCheckNewVersion is static, so it is set to false before the activity is built rather
        // than left with whatever value an earlier test put there.
        UserData.isCheckNewVersion = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NewVersion") != null);
        NoticeDialog notice = (NoticeDialog) activity.getSupportFragmentManager().findFragmentByTag("NewVersion");
        // The dialog's view exists only after the fragment has been created, so it is waited for
        // separately from finding the fragment by its tag.
        StandIn.waitFor(() -> notice.getView() != null);
        assertTrue(((TextView) notice.getView().findViewById(R.id.server_text)).getText().toString().contains("2.0"));
    }

    /**
     * Builds a signed-in MainActivity and returns the fragment that ends up in mainContent in
     * place of ShopMenuFragment. A null fragment also ends the wait, since null is never an
     * instance of ShopMenuFragment.
     */
    private Fragment signedInContent() {
        StandIn.signedIn(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof ShopMenuFragment));
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }

    @Test
    public void aServerStatusOtherThan200ShowsTheServersMessage() {
        server.setServerStatus(503);
        Fragment notice = signedInContent();
        assertTrue(notice instanceof NoticeDetailFragment);
        assertEquals("ปิดปรับปรุงระบบชั่วคราว", ((TextView) notice.getView().findViewById(R.id.server_text)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheShops() {
        StandIn.signedIn(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the lambda store the list it finds, because a local variable
        // assigned inside a lambda must be effectively final.
        RecyclerView[] shops = new RecyclerView[1];
        StandIn.waitFor(() -> (shops[0] = activity.findViewById(R.id.lv_mane)) != null && shops[0].getAdapter() != null);
        // Clearing the adapter means the next wait can only pass once onRefresh has set a new
        // adapter.
        shops[0].setAdapter(null);
        ((ShopMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContent)).onRefresh();
        StandIn.waitFor(() -> shops[0].getAdapter() != null);
        assertEquals(2, shops[0].getAdapter().getItemCount());

        // With every shop closed, the refresh must hide the list and show tvShowText instead.
        server.closeAllShops();
        ((ShopMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContent)).onRefresh();
        StandIn.waitFor(() -> activity.findViewById(R.id.tvShowText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shops[0].getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswersComeDropsThem() {
        // This test has no asserts. It passes if the answers that arrive after each activity is
        // destroyed throw nothing during the runFor(1000) that follows.
        ActivityController<MainActivity> signIn = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) signIn.get().findViewById(R.id.etUsername)).setText("shop01");
        ((EditText) signIn.get().findViewById(R.id.etPassword)).setText("1234");
        signIn.get().findViewById(R.id.btnLogin).performClick();
        signIn.pause().stop().destroy();
        StandIn.runFor(1000);

        StandIn.signedIn(org.robolectric.RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> shops = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.waitFor(() -> ((TextView) shops.get().findViewById(R.id.tvDataName)).length() > 0);
        ((ShopMenuFragment) shops.get().getSupportFragmentManager().findFragmentById(R.id.mainContent)).onRefresh();
        shops.pause().stop().destroy();
        StandIn.runFor(1000);
    }

    @Test
    public void aServerThatIsDownShowsTimeOut() throws Exception {
        // The server is stopped so the request cannot be answered. It is restarted in finally so
        // later tests find it running even when the assert fails.
        server.stop();
        try {
            Fragment notice = signedInContent();
            assertEquals("Time Out", ((TextView) notice.getView().findViewById(R.id.server_text)).getText().toString());
        } finally {
            server.start();
        }
    }
}
