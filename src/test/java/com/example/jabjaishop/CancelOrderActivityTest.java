/*
 * Robolectric tests for CancelOrderActivity against the ShopServer returned by StandIn.server(),
 * with a signed-in user and a shop opened before each test. showStudent types a code, presses Done
 * and waits until the loading view is gone. openFirstPayment shows student 1001 and taps the
 * single listed payment to get its detail dialog. The tests cover the listed payment's date, time
 * and amount, and a cancel that changes the server's balance and empties the list. They also cover
 * the failure message when a cancel is refused, teardown right after a cancel, and the not-found
 * view.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jabjaishop.cancel_order.CancelOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {
    private ShopServer server;
    private ActivityController<CancelOrderActivity> controller;
    private CancelOrderActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        StandIn.signedIn(RuntimeEnvironment.getApplication());
        StandIn.shopOpened(RuntimeEnvironment.getApplication(), 11, "ร้านข้าวมันไก่", 0);
        controller = Robolectric.buildActivity(CancelOrderActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.cancel_list);
    }

    private void showStudent(String code) {
        EditText field = activity.findViewById(R.id.etBarCode);
        field.setText(code);
        // IME_ACTION_DONE drives the same path as the keyboard's Done key; the test relies on it
        // to start the lookup.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIn.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Dialog openFirstPayment() {
        showStudent("1001");
        StandIn.waitFor(() -> list.getChildCount() == 1);
        // The child must be laid out before it can be clicked, hence the wait for one child;
        // performItemClick then fires the item click as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStudentsPaymentsAtThisShopAreListed() {
        showStudent("1001");
        assertEquals("กล้า", text(activity.getWindow().getDecorView(), R.id.tvDataName));
        assertEquals(1, list.getAdapter().getCount());
        StandIn.waitFor(() -> list.getChildCount() == 1);
        // The expected date is built from today's date in dd/MM/yyyy, so the payment must be shown
        // as made today.
        assertEquals("วันที่ " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(list.getChildAt(0), R.id.dateData));
        assertEquals("เวลา 08:15 น.", text(list.getChildAt(0), R.id.timeData));
        assertEquals("45 บาท", text(list.getChildAt(0), R.id.bahtData));
    }

    @Test
    public void cancellingAPaymentRefundsItAndReloadsTheList() {
        Dialog detail = openFirstPayment();
        assertEquals(2, ((ListView) detail.findViewById(R.id.orderDataListView)).getAdapter().getCount());
        detail.findViewById(R.id.ok_cancel_order).performClick();
        // Waiting for a dialog with the imgSuccess view means waiting until a dialog_complete
        // result dialog is the latest one.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgSuccess) != null);
        assertEquals("ทำรายการเสร็จสิ้น", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogBody));
        // The refund is checked on the server's side as well as in the UI.
        assertEquals(245, server.balanceOf("1001"));
        StandIn.waitFor(() -> activity.findViewById(R.id.notfound_text).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aRefusedCancelIsTold() throws Exception {
        Dialog detail = openFirstPayment();
        // The test calls the cancel endpoint directly before the app's own cancel, so the app's
        // request is expected to be refused and the failure text shown.
        new URL(server.url() + "api/shop/payment/cancel?sell_id=1&user_id=9001").openStream().close();
        detail.findViewById(R.id.ok_cancel_order).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgSuccess) != null);
        assertEquals("ทำรายการไม่สำเร็จ", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogBody));
    }

    @Test
    public void leavingRightAfterACancelDropsTheReload() {
        openFirstPayment().findViewById(R.id.ok_cancel_order).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgSuccess) != null);
        controller.pause().stop().destroy();
        // No assertion follows, so the test fails only if something throws while
        // StandIn.runFor(1500) runs after the activity is destroyed.
        StandIn.runFor(1500);
    }

    @Test
    public void aStudentWithNoPaymentsHereShowsNotFound() {
        // For code 1002 the not-found text is expected to show and the list to be hidden.
        showStudent("1002");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notfound_text).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
