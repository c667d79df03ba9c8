/*
 * Keeps the tabs of a PagerSlidingTabStrip in step with a ViewPager. It marks the tab for the
 * current page as selected and gives every tab a bold THSarabunNew typeface.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

public class CustomOnPageChangeListenner implements ViewPager.OnPageChangeListener {

    private Context context;
    private PagerSlidingTabStrip tabStrip;
    LinearLayout mTabLinearLayout;
    private Typeface typeface;

    public CustomOnPageChangeListenner(Context context, PagerSlidingTabStrip tabStrip) {
        this.context = context;
        this.tabStrip = tabStrip;

        // The strip's first child is taken to be the LinearLayout that holds one TextView per tab.
        // Tabs must already be added when the constructor runs.
        mTabLinearLayout = (LinearLayout) this.tabStrip.getChildAt(0);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/THSarabunNew Bold.ttf");

        if (mTabLinearLayout.getChildCount() > 0)
            mTabLinearLayout.getChildAt(0).setSelected(true);

        // The typeface is applied once, here, so tabs added after construction keep their default
        // face. Each child is cast to TextView.
        for (int i = 0; i < mTabLinearLayout.getChildCount(); i++) {
            TextView tabView = (TextView) mTabLinearLayout.getChildAt(i);
            tabView.setTypeface(typeface);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Exactly one tab ends up selected. With three tabs and page 1, tabs 0 and 2 are cleared
        // and tab 1 is set.
        for (int ix = 0; ix < mTabLinearLayout.getChildCount(); ix++) {
            TextView tabView = (TextView) mTabLinearLayout.getChildAt(ix);
            if (ix == i)
                tabView.setSelected(true);
            else
                tabView.setSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
