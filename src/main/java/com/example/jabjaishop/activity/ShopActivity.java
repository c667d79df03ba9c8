/*
 * Hosts a shop's screen. The title comes from the stored shop name with an up arrow. A
 * TabLayoutFragment fills the container on first creation only, because the FragmentManager
 * restores it after that. The options menu adds two items in code, with ids 1 and 2.
 * onOptionsItemSelected sends them to CheckMoneyActivity and CancelOrderActivity, and the up arrow
 * finishes the activity.
 */
package com.example.jabjaishop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jabjaishop.R;
import com.example.jabjaishop.cancel_order.CancelOrderActivity;
import com.example.jabjaishop.check_money.CheckMoneyActivity;
import com.example.jabjaishop.fragment.TabLayoutFragment;
import com.example.jabjaishop.utils.UserData;

public class ShopActivity extends AppCompatActivity {

    /**
     * These ids are given to menu.add and matched in onOptionsItemSelected, so they must stay
     * distinct from each other and from android.R.id.home.
     */
    private static final int MENU_CHECK_MONEY = 1;
    private static final int MENU_CANCEL_ORDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(UserData.getShopName(this), true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, TabLayoutFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Sets the title and whether the up arrow shows; with showBack true, taps on the arrow arrive
     * in onOptionsItemSelected as android.R.id.home.
     */
    public void setTitle(String title, boolean showBack) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CHECK_MONEY, Menu.NONE, "ตรวจสอบยอดเงิน");
        menu.add(Menu.NONE, MENU_CANCEL_ORDER, Menu.NONE, "ยกเลิกรายการ");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_CHECK_MONEY:
                startActivity(new Intent(this, CheckMoneyActivity.class));
                return true;
            case MENU_CANCEL_ORDER:
                startActivity(new Intent(this, CancelOrderActivity.class));
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
