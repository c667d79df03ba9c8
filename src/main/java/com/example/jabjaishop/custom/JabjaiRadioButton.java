/*
 * A RadioButton in which every constructor, after the superclass has finished building the view,
 * passes it, its context and its XML attributes to CustomFontUtilsTHsarabun.applyCustomFont.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class JabjaiRadioButton extends RadioButton {

    public JabjaiRadioButton(Context context) {
        super(context);
        // With no XML behind a view built in code, null stands in for the attributes.
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, null);
    }

    public JabjaiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }

    public JabjaiRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }
}
