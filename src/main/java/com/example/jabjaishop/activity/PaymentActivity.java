/*
 * Hosts one payment screen in the shared container layout. The intent's pay_by_cash extra picks
 * either the cash keypad or the barcode screen, and the toolbar's up arrow acts as the back key.
 */
package com.example.jabjaishop.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jabjaishop.R;
import com.example.jabjaishop.fragment.Payment.BarCodeFragment;
import com.example.jabjaishop.fragment.Payment.NumericPadFragment;

public class PaymentActivity extends AppCompatActivity {

    // true: cash on NumericPadFragment; false: a student's barcode on BarCodeFragment
    public static final String EXTRA_PAY_BY_CASH = "pay_by_cash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already had, and adding another would stack a second screen.
        if (savedInstanceState == null) {
            // An intent without the extra counts as cash, because of the default true.
            boolean payByCash = getIntent().getBooleanExtra(EXTRA_PAY_BY_CASH, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, payByCash ? NumericPadFragment.newInstance() : BarCodeFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
