/*
 * Shows CancelOrderFragment in the shared container layout, and the toolbar's up arrow acts as the
 * back key.
 */
package com.example.jabjaishop.cancel_order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jabjaishop.R;
import com.example.jabjaishop.cancel_order.fragment.CancelOrderFragment;

public class CancelOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Adds the fragment only on first creation, since a recreated activity gets the earlier
        // fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, CancelOrderFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
