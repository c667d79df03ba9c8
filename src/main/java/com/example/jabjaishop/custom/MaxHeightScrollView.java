/*
 * A ScrollView whose height is capped by the jabjaiMaxHeight attribute. The cap is read once at
 * construction, and onMeasure then applies it on every measure pass.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.jabjaishop.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;
    /**
     * The default is in pixels, not dp, because it is used directly as the default of
     * getDimensionPixelSize.
     */
    private final int defaultHeight = 200;

    public MaxHeightScrollView(Context context) {
        super(context);
        maxHeight = defaultHeight;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor init is skipped, so maxHeight keeps its field value of 0.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // A dimension given in dp is converted to pixels here. For example, 150dp at density
            // 2.0 becomes 300.
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_jabjaiMaxHeight, defaultHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by AT_MOST maxHeight, whatever the
        // parent's size or mode. If maxHeight is 300 and the parent offers EXACTLY 500, the view
        // can be at most 300 tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
