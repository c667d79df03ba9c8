/*
 * A Button in which each constructor, once the superclass has built the view, hands it with its
 * context and attributes to CustomFontUtilsTHsarabun.applyCustomFont.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class JabjaiButton extends Button {

    public JabjaiButton(Context context) {
        super(context);
        // No attribute set exists for a view made in code, so null is passed.
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, null);
    }

    public JabjaiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }

    public JabjaiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }
}
