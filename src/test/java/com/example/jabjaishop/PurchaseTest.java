/*
 * Covers selling in ShopActivity and paying in PaymentActivity for shop 12. This includes scanning
 * barcodes into the cart, editing amounts, quick tiles, cash payment with change, barcode payment
 * against a student's balance on the server, and the JSON bodies Utils builds for barcode
 * payments. Each test starts from the shop screen built in setUp. pay() hands the intent that
 * screen started to a new PaymentActivity, so the cart must be filled before pay() is called. The
 * totals show that products 201, 202 and 203 cost 5, 7 and 20 baht.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.activity.PaymentActivity;
import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.database.PaymentData;
import com.example.jabjaishop.model.BarCodeModel;
import com.example.jabjaishop.model.buy2BarcodeModel;
import com.example.jabjaishop.model.productdatasModel;
import com.example.jabjaishop.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private ShopServer server;
    private ShopActivity shop;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        context = RuntimeEnvironment.getApplication();
        StandIn.signedIn(context);
        StandIn.shopOpened(context, 12, "สหกรณ์โรงเรียน", 1);
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // Waiting until the loading view next to the menu grid is GONE keeps scans from running
        // before the shop screen has finished loading.
        StandIn.waitFor(() -> shop.findViewById(R.id.gvMenu) != null
                && ((View) shop.findViewById(R.id.gvMenu).getParent()).findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    private void scan(String barcode) {
        EditText field = shop.findViewById(R.id.etBarCode);
        field.setText(barcode);
        // The code is submitted by firing the Done editor action after the text is set.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private String total() {
        return ((TextView) shop.findViewById(R.id.tvTotalPrice)).getText().toString();
    }

    private View cartRow(int position) {
        RecyclerView cart = shop.findViewById(R.id.rvCart);
        // A row exists as a child view only after the list lays it out, so the wait keeps
        // getChildAt from returning null.
        StandIn.waitFor(() -> cart.getChildCount() > position);
        return cart.getChildAt(position);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Builds the payment screen from the intent the shop screen started, so it receives whatever
     * the shop passed on.
     */
    private PaymentActivity pay(int button) {
        shop.findViewById(button).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private PaymentActivity cashPayment() {
        scan("8850000000201");
        scan("8850000000201");
        scan("8850000000203");
        // Two of product 201 at 5 baht plus one 203 at 20 baht gives 30.0.
        assertEquals("30.0 บาท", total());
        PaymentActivity payment = pay(R.id.btnPayCash);
        assertEquals("30.0 บาท", ((TextView) payment.findViewById(R.id.tvPriceToPay)).getText().toString());
        return payment;
    }

    @Test
    public void aCashSaleShowsTheChangeAndIsSent() {
        PaymentActivity payment = cashPayment();
        // Keys 5 then 0 enter 50 received, so the receipt shows 30 paid and 20 change.
        payment.findViewById(R.id.tvFive).performClick();
        payment.findViewById(R.id.tvZero).performClick();
        payment.findViewById(R.id.tvOK).performClick();
        assertEquals("30 บาท", dialogText(R.id.tvPayment));
        assertEquals("50 บาท", dialogText(R.id.tvReceipts));
        assertEquals("20 บาท", dialogText(R.id.tvChange));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkk).performClick();
        // Once the receipt is confirmed, the payment screen finishes and starts ShopActivity
        // again.
        StandIn.waitFor(payment::isFinishing);
        assertEquals(ShopActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCashAmountThatIsShortOrMissingIsRefused() {
        PaymentActivity payment = cashPayment();
        // OK with nothing entered is refused, and so is 20 against the 30 due. The screen stays
        // open both times.
        payment.findViewById(R.id.tvOK).performClick();
        assertEquals("ยอดเงินไม่พอ", dialogText(R.id.tvDialogBody));
        payment.findViewById(R.id.tvTwo).performClick();
        payment.findViewById(R.id.tvZero).performClick();
        payment.findViewById(R.id.tvOK).performClick();
        assertEquals("ยอดเงินไม่พอ", dialogText(R.id.tvDialogBody));
        assertTrue(!payment.isFinishing());
    }

    private static ProductInDataDao cartItem(int productId, String price) {
        ProductInDataDao item = new ProductInDataDao(productId, "สินค้า " + productId, price, "", "", 12);
        item.setAmount(1);
        return item;
    }

    @Test
    public void aCartWithARepeatedItemKeepsTheRestAndAFractionalTotalIsNotRoundedDown() {
        PaymentData cartTable = new PaymentData(context);
        cartTable.open();
        // The cart table is filled directly with a repeated 205 row at 10.5 and a 201 row at 5. A
        // due of 15.5 (10.5 + 5) means the repeated row counts once while the other row is kept.
        cartTable.add(Arrays.asList(cartItem(205, "10.5"), cartItem(205, "10.5"), cartItem(201, "5")));
        cartTable.close();
        // No intent is passed, so the due amount shown comes from the rows written to PaymentData
        // above.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals("15.5 บาท", ((TextView) payment.findViewById(R.id.tvPriceToPay)).getText().toString());
        payment.findViewById(R.id.tvOne).performClick();
        payment.findViewById(R.id.tvFive).performClick();
        // Entering 15 is refused as short of 15.5. Had the total been rounded down to 15, this
        // amount would have passed.
        payment.findViewById(R.id.tvOK).performClick();
        assertEquals("ยอดเงินไม่พอ", dialogText(R.id.tvDialogBody));
    }

    @Test
    public void leavingWhileAPaymentIsSentDropsItsAnswer() throws InterruptedException {
        // First, a cash sale of one 203 (20 baht, entered exactly) is confirmed and its screen
        // destroyed. Then a second 203 is paid by barcode 1001.
        scan("8850000000203");
        shop.findViewById(R.id.btnPayCash).performClick();
        ActivityController<PaymentActivity> byCash = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        byCash.get().findViewById(R.id.tvTwo).performClick();
        byCash.get().findViewById(R.id.tvZero).performClick();
        byCash.get().findViewById(R.id.tvOK).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkk).performClick();
        byCash.pause().stop().destroy();

        shop.findViewById(R.id.btnPayApp).performClick();
        ActivityController<PaymentActivity> byCode = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        EditText code = byCode.get().findViewById(R.id.etBarCode);
        code.setText("1001");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The payment reaches the server; its answer waits on the main looper until the screen is gone
        long deadline = System.currentTimeMillis() + 15000;
        while (server.balanceOf("1001") != 180 && System.currentTimeMillis() < deadline) Thread.sleep(10);
        // The barcode screen is destroyed while its answer is still queued. After runFor, the
        // balance must still reflect a single 20-baht charge, 180, which the 160 after a 40-baht
        // sale in another test puts at a start of 200.
        byCode.pause().stop().destroy();
        StandIn.runFor(1000);
        assertEquals(180, server.balanceOf("1001"));
    }

    // The payment's body with more than one barcode entry: each entry a whole object
    @Test
    public void eachBarcodeEntryIsAWholeObject() {
        List<BarCodeModel> entries = Arrays.asList(
                new BarCodeModel(Collections.singletonList(new buy2BarcodeModel("1001", 501)),
                        Collections.singletonList(new productdatasModel(201, 2))),
                new BarCodeModel(Collections.singletonList(new buy2BarcodeModel("1002", 501)),
                        Collections.<productdatasModel>emptyList()));
        // Both builders are checked with the same two entries. Wrapping the output in brackets and
        // parsing it as an array only works if the entries come out as complete objects separated
        // by commas.
        for (String json : new String[]{Utils.getPaymentByBarcodeJSON(entries),
                Utils.getPurchaseWithBarcodeJSON(entries, "0007", "12", "20261211120000")}) {
            JsonArray objects = JsonParser.parseString("[" + json + "]").getAsJsonArray();
            assertEquals(2, objects.size());
            assertEquals("1002", objects.get(1).getAsJsonObject().getAsJsonObject("buy2Barcode").get("BarCode").getAsString());
            assertEquals(2, objects.get(0).getAsJsonObject().getAsJsonArray("productdatas").get(0).getAsJsonObject().get("amount").getAsInt());
            // The second entry has no products, and its productdatas is expected as an array
            // holding one empty object.
            assertEquals("[{}]", objects.get(1).getAsJsonObject().getAsJsonArray("productdatas").toString());
        }
    }

    /**
     * Puts two of product 203 (40 baht) in the cart and pays by barcode with the given student
     * code. It then waits for the result dialog, recognised by its imgSuccess view.
     */
    private PaymentActivity barcodePaymentBy(String student) {
        scan("8850000000203");
        scan("8850000000203");
        PaymentActivity payment = pay(R.id.btnPayApp);
        EditText code = payment.findViewById(R.id.etBarCode);
        code.setText(student);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgSuccess) != null);
        return payment;
    }

    @Test
    public void aBarcodeSaleLowersTheStudentsBalance() {
        barcodePaymentBy("1001");
        // Barcode 1001 drops to 160 after the 40-baht sale, and the saved cart table is emptied.
        assertEquals("ทำรายการเสร็จสิ้น\nยอดคงเหลือ 160 บาท", dialogText(R.id.tvDialogBody));
        assertEquals(160, server.balanceOf("1001"));
        PaymentData cartTable = new PaymentData(context);
        cartTable.open();
        assertEquals(0, cartTable.getPayment().size());
        cartTable.close();
    }

    @Test
    public void anUnknownCodeAndLowMoneyAreTold() {
        barcodePaymentBy("9999");
        assertEquals("ไม่มีรหัสบาร์โค๊ดในระบบ", dialogText(R.id.tvDialogBody));
        // Student 1002 holds 5 baht, below the 40 due, so the payment is refused and the balance
        // stays at 5.
        barcodePaymentBy("1002");
        assertEquals("ยอดเงินไม่เพียงพอ", dialogText(R.id.tvDialogBody));
        assertEquals(5, server.balanceOf("1002"));
    }

    @Test
    public void theCartAddsDeletesAndSetsAmounts() {
        // Paying with an empty cart starts no activity and only shows a toast.
        shop.findViewById(R.id.btnPayCash).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals("กรุณาเลือกสินค้า", ShadowToast.getTextOfLatestToast());

        scan("8850000000202");
        // Product 202 costs 7, so adding one more makes 14.0. Two deletes then take the amount to
        // zero and remove the row.
        cartRow(0).findViewById(R.id.img_add).performClick();
        assertEquals("14.0 บาท", total());
        cartRow(0).findViewById(R.id.img_delete).performClick();
        cartRow(0).findViewById(R.id.img_delete).performClick();
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.rvCart)).getAdapter().getItemCount());

        scan("8850000000202");
        cartRow(0).performLongClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        // OK is pressed first with an empty field and then with 0. The total staying at 7.0 shows
        // both leave the amount at 1, while 4 sets the total to 28.0 (4 × 7).
        amount.findViewById(R.id.btnOkk).performClick();
        ((EditText) amount.findViewById(R.id.amount_edittext)).setText("0");
        amount.findViewById(R.id.btnOkk).performClick();
        assertEquals("7.0 บาท", total());
        ((EditText) amount.findViewById(R.id.amount_edittext)).setText("4");
        amount.findViewById(R.id.btnOkk).performClick();
        assertEquals("28.0 บาท", total());
    }

    @Test
    public void aQuickTileIsAddedThroughSearchAndFillsTheCart() {
        GridView tiles = shop.findViewById(R.id.gvMenu);
        // The grid starts with one tile, which opens the product search. Picking the single match
        // for the search text adds a second tile, and tapping that tile puts a 12-baht product in
        // the cart.
        assertEquals(1, tiles.getAdapter().getCount());
        tiles.performItemClick(null, 0, 0);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.etSearch)).setText("ไม้");
        ListView found = search.findViewById(R.id.lvSearch);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals(2, tiles.getAdapter().getCount());
        tiles.performItemClick(null, 1, 0);
        assertEquals("12.0 บาท", total());
    }
}
