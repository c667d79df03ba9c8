/*
 * Exercises the trade tab of ShopActivity for shop 11. It covers the day's payment list and total,
 * receipts that pop up for new payments, cancelling from a receipt, reconnecting after the server
 * was down, reloading after a pause, opening without a mobile network, and the menu entries. setUp
 * only signs in and stores the opened shop. Each test builds the activity itself, so it can change
 * the server or network first. Payments posted during a test go to barcode 1001 for two of product
 * 101, which adds 70 baht.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.cancel_order.CancelOrderActivity;
import com.example.jabjaishop.check_money.CheckMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    private ShopServer server;
    private ShopActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        Context context = RuntimeEnvironment.getApplication();
        StandIn.signedIn(context);
        StandIn.shopOpened(context, 11, "ร้านข้าวมันไก่", 0);
    }

    private RecyclerView openTradeTab(int rows) {
        activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.lv_mane) != null);
        RecyclerView list = activity.findViewById(R.id.lv_mane);
        // Both the adapter's count and the laid-out child count must reach rows, because later
        // reads call getChildAt on the list.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theTradeTabShowsTheDaysPaymentsAndTheirTotal() {
        openTradeTab(1);
        assertEquals("ร้านข้าวมันไก่", activity.getSupportActionBar().getTitle());
        assertEquals("ร้านข้าวมันไก่", text(R.id.tvShopName));
        // The day starts with one payment of 45 baht, so the shop total and that row's amount both
        // show 45.
        assertEquals("45", text(R.id.tvMoney));
        assertEquals("กล้า หาญ", ((TextView) ((RecyclerView) activity.findViewById(R.id.lv_mane)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+45 บาท", ((TextView) ((RecyclerView) activity.findViewById(R.id.lv_mane)).getChildAt(0).findViewById(R.id.MoneyAdd)).getText().toString());
    }

    @Test
    public void aPaymentMadeWhileOpenPopsUpItsReceiptAndJoinsTheList() throws Exception {
        openTradeTab(1);
        StandIn.post("api/shop/payment/Barcode?school_id=7&shop_id=11",
                "{\"buy2Barcode\":{\"BarCode\":\"1001\",\"Employees_id\":0},\"productdatas\":[{\"product_id\":101,\"amount\":2}]}");
        // The posted sale of two 101 items adds 70 baht. That brings the list to two rows and the
        // total to 115 (45 + 70), and a receipt dialog shows the 70.
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.lv_mane)).getAdapter().getItemCount() == 2);
        assertEquals("115", text(R.id.tvMoney));
        assertEquals("70 บาท", dialogText(R.id.Money));
        assertEquals("กล้า หาญ", dialogText(R.id.tv_nameFrom));
    }

    @Test
    public void cancellingAPaymentFromItsReceiptRefundsIt() {
        RecyclerView list = openTradeTab(1);
        StandIn.tapRow(list, 0);
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The tapped receipt lists two menu lines. Its cancel button opens a confirmation whose OK
        // sends the cancellation.
        assertEquals(2, ((android.widget.ListView) receipt.findViewById(R.id.lvMenu)).getAdapter().getCount());
        receipt.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkk).performClick();
        StandIn.waitFor(() -> "ยังไม่มีข้อมูลการซื้อขาย".equals(text(R.id.tvShowText)));
        assertEquals(0, list.getAdapter().getItemCount());
        // After the refund the list is empty and barcode 1001 holds 245, with the 45 returned.
        assertEquals(245, server.balanceOf("1001"));
    }

    @Test
    public void aHubThatIsDownShowsTheReconnectDialogAndItsOkConnectsAgain() throws Exception {
        // The server is down when the activity connects, so the reconnect dialog appears. The
        // server is started again in finally, before OK is pressed, so the reconnect finds it
        // running.
        server.stop();
        try {
            activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelc) != null);
            assertEquals("ไม่สามารถ เชื่อมต่อได้", dialogText(R.id.tvDialogBody));
        } finally {
            server.start();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkk).performClick();
        RecyclerView list = activity.findViewById(R.id.lv_mane);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPausedTradeTabLetsItsHubConnectionGoAndReloadsOnResume() throws Exception {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.lv_mane);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The payment is posted while the activity is paused. On resume the list reloads to two
        // rows and a total of 115, and no receipt dialog is shown for that payment.
        controller.pause();
        StandIn.post("api/shop/payment/Barcode?school_id=7&shop_id=11",
                "{\"buy2Barcode\":{\"BarCode\":\"1001\",\"Employees_id\":0},\"productdatas\":[{\"product_id\":101,\"amount\":2}]}");
        controller.resume();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("115", text(R.id.tvMoney));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeviceWithNoMobileNetworkOpensTheTradeTab() {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Mobile network info is null and only Wi-Fi is connected, yet the no-internet layout must
        // stay hidden.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        openTradeTab(1);
        assertEquals(View.GONE, activity.findViewById(R.id.rlCheckInternet).getVisibility());
    }

    @Test
    public void theMenuOpensCheckMoneyAndCancelOrder() {
        activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // Menu items 1 and 2 start CheckMoneyActivity and CancelOrderActivity respectively.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(CheckMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(2);
        assertEquals(CancelOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
