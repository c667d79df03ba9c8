/*
 * An AutoCompleteTextView in which each of the three constructors first lets the superclass build
 * the view, then passes the view, its context and its XML attributes to
 * CustomFontUtilsTHsarabun.applyCustomFont.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class JabjaiAutoCompleteTextView extends AutoCompleteTextView {

    public JabjaiAutoCompleteTextView(Context context) {
        super(context);
        // A view created in code has no XML attributes, so null is passed.
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, null);
    }

    public JabjaiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }

    public JabjaiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtilsTHsarabun.applyCustomFont(this, context, attrs);
    }
}
