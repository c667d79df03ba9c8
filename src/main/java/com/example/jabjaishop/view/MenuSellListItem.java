/*
 * A list row that shows a menu item's name in bold and its price, inflated from
 * list_item_menu_sell. Each constructor inflates before initInstances, which looks up the two
 * TextViews, so setMenuname and setPrice rely on that order. onMeasure forces a fixed pixel height
 * chosen by screen diagonal. On the smaller screens it also limits the name to one line.
 */
package com.example.jabjaishop.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jabjaishop.R;
import com.inthecheesefactory.thecheeselibrary.view.BaseCustomViewGroup;
import com.inthecheesefactory.thecheeselibrary.view.state.BundleSavedState;

public class MenuSellListItem extends BaseCustomViewGroup {

    /**
     * Both are looked up in initInstances; tvName holds the name and tvimgVegetation the price
     * text.
     */
    TextView tvName, tvimgVegetation;

    public MenuSellListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public MenuSellListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public MenuSellListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuSellListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_menu_sell, this);
    }

    private void initInstances() {
        // findViewById finds these children only because initInflate ran first; run earlier, both
        // would be null and the setTypeface line would throw.
        tvName = findViewById(R.id.tvName);
        tvimgVegetation = findViewById(R.id.tvimgVegetation);
        // Passing the current typeface changes only the style to bold and keeps the existing
        // family.
        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        BundleSavedState ss = new BundleSavedState(superState);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the BundleSavedState built in onSaveInstanceState; another type throws
        // ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        Bundle bundle = ss.getBundle();
    }

    // Picks a fixed row height from the screen's diagonal size in inches
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth;
        int deviceHeight;
        int deviceHeightSlip;

        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        // Float division of pixels by dots per inch yields inches per axis.
        float yInches = dm.heightPixels / dm.ydpi;
        float xInches = dm.widthPixels / dm.xdpi;

        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        // The buckets are: below 5 in gives 150, and below 6.5 gives 160. From 6.5 up to 8.9
        // reaches the else branch with 175, 8.9 up to 10 gives 170, and 10 or more gives 180. A
        // 2.7 by 4.8 in screen has a diagonal of about 5.51 in and gets 160.
        if (diagonalInches < 5.0) {
            deviceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            deviceHeight = 150;
            deviceHeightSlip = View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY);
            // Only the two smallest buckets cap the name at one line; the other branches do not
            // change the line limit.
            tvName.setMaxLines(1);
        } else if (diagonalInches < 6.5) {
            deviceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            deviceHeight = 160;
            deviceHeightSlip = View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY);
            tvName.setMaxLines(1);
        } else if (diagonalInches >= 8.9 && diagonalInches < 10) {

            deviceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            deviceHeight = 170;
            deviceHeightSlip = View.MeasureSpec.makeMeasureSpec(170, View.MeasureSpec.EXACTLY);
        } else if (diagonalInches >= 10) {

            deviceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            deviceHeight = 180;
            deviceHeightSlip = View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY);
        } else {
            deviceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            deviceHeight = 175;
            deviceHeightSlip = View.MeasureSpec.makeMeasureSpec(175, View.MeasureSpec.EXACTLY);
        }

        Log.d("Data", String.valueOf(xInches));
        Log.d("Data", String.valueOf(yInches));

        // Children are measured against the exact fixed height in pixels, and setMeasuredDimension
        // then reports the parent-given width with that height.
        super.onMeasure(widthMeasureSpec, deviceHeightSlip);
        setMeasuredDimension(deviceWidth, deviceHeight);
    }

    public void setMenuname(String name) {
        tvName.setText(name);

    }

    public void setPrice(int price) {
        // The int is followed by a space and the baht sign, so 25 shows as "25 ฿".
        tvimgVegetation.setText(price + " ฿");

    }
}
