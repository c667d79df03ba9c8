/*
 * Robolectric tests for CheckMoneyActivity, where the user enters a code on an on-screen keypad.
 * check presses one digit button per character and then OK, and dialogText reads the message of
 * the latest dialog. The tests cover a known code's name and balance, and a purchase posted to the
 * server showing up on the next check. They also cover the prompts for an empty or unknown code,
 * and the password dialog that guards leaving.
 */
package com.example.jabjaishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jabjaishop.check_money.CheckMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckMoneyActivityTest {
    private CheckMoneyActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        StandIn.signedIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(CheckMoneyActivity.class).setup().get();
    }

    /**
     * Indexed by digit value: check maps each char c to DIGITS[c - '0'], so '3' gives 51 - 48 = 3
     * and R.id.tvThree; a non-digit character would index outside the array.
     */
    private static final int[] DIGITS = {R.id.tvZero, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour,
            R.id.tvFive, R.id.tvSix, R.id.tvSeven, R.id.tvEight, R.id.tvNine};

    private void check(String code) {
        for (char digit : code.toCharArray()) {
            activity.findViewById(DIGITS[digit - '0']).performClick();
        }
        activity.findViewById(R.id.tvOK).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogBody)).getText().toString();
    }

    @Test
    public void aKnownCodeShowsItsLiveBalance() throws Exception {
        check("1001");
        StandIn.waitFor(() -> text(R.id.tvDataName).length() > 0);
        assertEquals("หาญ", text(R.id.tvDataSurName));
        assertEquals("ยอดคงเหลือ 200.00 บาท", text(R.id.tvPriceToPay));
        activity.findViewById(R.id.tvOK).performClick();
        // Pressing OK again right after a successful check brings the enter-code prompt, so the
        // entered code is not kept after a check.
        assertEquals("กรุณากรอกรหัสผู้ใช้", dialogText());

        // The test itself posts a barcode purchase to the server, apart from the activity, so the
        // next check must fetch the balance again to see it.
        StandIn.post("api/shop/payment/Barcode?school_id=7&shop_id=11",
                "{\"buy2Barcode\":{\"BarCode\":\"1001\",\"Employees_id\":0},\"productdatas\":[{\"product_id\":101,\"amount\":2}]}");
        activity.findViewById(R.id.tvOne).performClick();
        // After one digit and a delete, the shown name is expected to be empty.
        activity.findViewById(R.id.tvDelete).performClick();
        assertEquals("", text(R.id.tvDataName));
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.tvOK).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("กรุณากรอกรหัสผู้ใช้", dialogText());
        check("1001");
        // The same code now shows the lower balance, so the value is read fresh and not reused
        // from the first check.
        StandIn.waitFor(() -> text(R.id.tvPriceToPay).equals("ยอดคงเหลือ 130.00 บาท"));
    }

    @Test
    public void noCodeAndAnUnknownCodeAreTold() {
        // check("") presses only OK.
        check("");
        assertEquals("กรุณากรอกรหัสผู้ใช้", dialogText());
        check("9");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().equals("ไม่มีผู้ใช้งานนี้ในระบบ"));
    }

    @Test
    public void leavingTakesTheShopPassword() {
        activity.onBackPressed();
        Dialog lock = ShadowDialog.getLatestDialog();
        // OK with an empty password leaves the dialog open and sets a message with exactly one
        // coloured span.
        lock.findViewById(R.id.btnOkk).performClick();
        CharSequence message = ((TextView) lock.findViewById(R.id.tvDialogBody)).getText();
        assertEquals("กรุณากรอกรหัสผ่าน", message.toString());
        assertEquals(1, ((Spanned) message).getSpans(0, message.length(), ForegroundColorSpan.class).length);

        ((EditText) lock.findViewById(R.id.etPassword)).setText("wrong");
        // A wrong password shows as another dialog replacing lock as the latest one, while the
        // activity keeps running.
        lock.findViewById(R.id.btnOkk).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != lock);
        assertFalse(activity.isFinishing());

        ((EditText) lock.findViewById(R.id.etPassword)).setText("1234");
        // The accepted password finishes the activity and closes the lock dialog.
        lock.findViewById(R.id.btnOkk).performClick();
        StandIn.waitFor(activity::isFinishing);
        assertTrue(!lock.isShowing());
    }
}
