/*
 * An EditText in which all three constructors call CustomFontUtilsTHsarabun.applyCustomFont with
 * the view, its context and its attributes right after the superclass constructor returns.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class JabjaiEditText extends EditText {

    public JabjaiEditText(Context context) {
        super(context);
        // Built from code rather than XML, so the attribute argument is null.
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, null);
    }

    public JabjaiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }

    public JabjaiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }
}
