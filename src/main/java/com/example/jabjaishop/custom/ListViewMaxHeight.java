package com.example.jabjaishop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.example.jabjaishop.R;

/**
 * A {@link android.widget.ListView} with a maximum height.
 */
public class ListViewMaxHeight extends ListView {

    /**
     * The maximum height of this view.
     */
    private int maxHeight;

    public ListViewMaxHeight(Context context) {
        super(context);
        obtainAttr(context, null);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttr(context, attrs);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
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
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewMaxHeight);

            // If the attribute is absent, Integer.MAX_VALUE is read, and that never triggers the
            // cap.
            maxHeight = a.getDimensionPixelSize(R.styleable.ListViewMaxHeight_jabjaiMaxHeight, Integer.MAX_VALUE);

            a.recycle();
        } else {
            // Views created in code get 0, which disables the cap entirely.
            maxHeight = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Caps the offered size but keeps the parent's mode. EXACTLY 1200px with maxHeight 600
        // becomes EXACTLY 600px. A size-0 UNSPECIFIED spec passes through unchanged.
        if (maxHeight > 0 && maxHeight < height) {
            int modeY = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, modeY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
