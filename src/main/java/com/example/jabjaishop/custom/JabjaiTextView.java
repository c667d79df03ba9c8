/*
 * A TextView in which each of its three constructors runs the superclass constructor first, then
 * calls CustomFontUtilsTHsarabun.applyCustomFont with the view, context and attributes.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JabjaiTextView extends TextView {

    public JabjaiTextView(Context context) {
        super(context);
        // This constructor has no XML attributes, so it passes null.
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, null);
    }

    public JabjaiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }

    public JabjaiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }
}
