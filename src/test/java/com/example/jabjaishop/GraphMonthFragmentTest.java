/*
 * Checks the month sales report on the shop screen. Each test first records sales through the
 * server's barcode-payment endpoint or a cancel request. It then builds ShopActivity for a shop
 * and reads the month total text and the per-day bar rows under llBars. openReport has to run
 * after the sales are posted, because the report is read when the activity loads. It also sets the
 * report field that total() reads.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jabjaishop.activity.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Calendar;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GraphMonthFragmentTest {
    private ShopServer server;
    private View report;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        StandIn.signedIn(RuntimeEnvironment.getApplication());
    }

    private LinearLayout openReport(int shopId) {
        StandIn.shopOpened(RuntimeEnvironment.getApplication(), shopId, "สหกรณ์โรงเรียน", 1);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The total text becomes non-empty only once the report has loaded, so waiting on its
        // length keeps later reads from seeing an empty screen. The report view is taken as that
        // text's parent.
        StandIn.waitFor(() -> activity.findViewById(R.id.tvMonthTotal) != null
                && ((TextView) activity.findViewById(R.id.tvMonthTotal)).length() > 0);
        report = (View) activity.findViewById(R.id.tvMonthTotal).getParent();
        return report.findViewById(R.id.llBars);
    }

    /**
     * Each bar row is a LinearLayout whose child 0 holds the day label and child 3 holds the
     * amount.
     */
    private static String text(View view, int index) {
        return ((TextView) ((LinearLayout) view).getChildAt(index)).getText().toString();
    }

    private String total() {
        return ((TextView) report.findViewById(R.id.tvMonthTotal)).getText().toString();
    }

    /**
     * Every purchase is charged to barcode 1001 with employee 0 at school 7, shop 12. The order
     * text is spliced in as the items of the productdatas array.
     */
    private static void buy(String order) throws Exception {
        StandIn.post("api/shop/payment/Barcode?school_id=7&shop_id=12",
                "{\"buy2Barcode\":{\"BarCode\":\"1001\",\"Employees_id\":0},\"productdatas\":[" + order + "]}");
    }

    @Test
    public void theMonthIsAddedUpPerDayAndInTotal() throws Exception {
        buy("{\"product_id\":201,\"amount\":1}");
        buy("{\"product_id\":202,\"amount\":1}");
        LinearLayout bars = openReport(12);
        // 52 is the 40 baht on day 1 plus the 12 baht bought today, since product 201 costs 5 and
        // product 202 costs 7.
        assertEquals("ยอดขายเดือนนี้ 52 บาท", total());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On the first of the month, today's purchases and the day-1 sales fall on the same day,
        // so a single bar is expected.
        if (today == 1) {
            assertEquals(1, bars.getChildCount());
        } else {
            assertEquals(2, bars.getChildCount());
            assertEquals("วันที่ 1", text(bars.getChildAt(0), 0));
            assertEquals("40 บาท", text(bars.getChildAt(0), 3));
            assertEquals("วันที่ " + today, text(bars.getChildAt(1), 0));
            assertEquals("12 บาท", text(bars.getChildAt(1), 3));
        }
    }

    @Test
    public void aCancelledPaymentLeavesTheReport() throws Exception {
        buy("{\"product_id\":204,\"amount\":1}");
        new URL(server.url() + "api/shop/payment/cancel?sell_id=2&user_id=9001").openStream().close();
        LinearLayout bars = openReport(12);
        // After sale 2 is cancelled, only 12 baht remain for the month, all in one bar.
        assertEquals("ยอดขายเดือนนี้ 12 บาท", total());
        assertEquals(1, bars.getChildCount());
    }

    @Test
    public void aShopWithNoSalesThisMonthSaysSo() {
        LinearLayout bars = openReport(13);
        assertEquals("ยอดขายเดือนนี้ 0 บาท", total());
        assertEquals(0, bars.getChildCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.tvNoSales).getVisibility());
    }
}
