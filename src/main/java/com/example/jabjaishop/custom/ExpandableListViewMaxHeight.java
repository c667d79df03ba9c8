package com.example.jabjaishop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.example.jabjaishop.R;

/**
 * A {@link ExpandableListView} with a maximum height.
 */
public class ExpandableListViewMaxHeight extends ExpandableListView {

    /**
     * The maximum height of this view.
     */
    private int maxHeight;

    public ExpandableListViewMaxHeight(Context context) {
        super(context);
        obtainAttr(context, null);
    }

    public ExpandableListViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttr(context, attrs);
    }

    public ExpandableListViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttr(context, attrs);
    }

    /**
     * Obtain the maximum height value from the given {@code AttributeSet}.
     *
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    private void obtainAttr(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableListViewMaxHeight);

            // Without jabjaiMaxHeight in XML the default Integer.MAX_VALUE never falls below the
            // offered height, so no cap applies.
            maxHeight = a.getDimensionPixelSize(R.styleable.ExpandableListViewMaxHeight_jabjaiMaxHeight, Integer.MAX_VALUE);

            a.recycle();
        } else {
            // Views built in code get 0, which the check in onMeasure treats as no cap.
            maxHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size is capped and the parent's mode is kept. A parent offering 900px AT_MOST
        // with maxHeight 400 gives 400px AT_MOST. An UNSPECIFIED spec of size 0 is never capped.
        if (maxHeight > 0 && maxHeight < height) {
            int modeY = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, modeY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
