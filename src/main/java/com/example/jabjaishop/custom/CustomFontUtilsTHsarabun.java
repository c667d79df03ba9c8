/*
 * Reads the jabjaiFont attribute from a TextView's XML attributes, maps it to one of the
 * THSarabunNew typefaces through FontCache and sets it on the view. It uses the same
 * JabjaiTextView styleable and the same 0–3 values as CustomFontUtils, so a layout can switch font
 * families without changing its attribute values.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class CustomFontUtilsTHsarabun {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {

        TypedArray attributeArray = context
                .obtainStyledAttributes(attrs,
                        R.styleable.JabjaiTextView);

        // A missing attribute reads as 0, which selects the plain THSarabunNew face.
        int fontId = attributeArray.getInt(R.styleable.JabjaiTextView_jabjaiFont, 0);

        Typeface customFont = selectTypeface(context, fontId);
        customFontTextView.setTypeface(customFont);

        // The array is recycled after the lookup, and fontId is already copied out by then.
        attributeArray.recycle();
    }

    private static Typeface selectTypeface(Context context, int font) {
        /*
        JabjaiTextView: style params Value
        0 = THSarabunNew (default)
        1 = THSarabunNew Bold
        2 = THSarabunNew Italic
        3 = THSarabunNew BoldItalic
         */
        switch (font) {
            case 0:
                return FontCache.getTypeface("THSarabunNew.ttf", context);
            case 1:
                return FontCache.getTypeface("THSarabunNew Bold.ttf", context);
            case 2:
                return FontCache.getTypeface("THSarabunNew Italic.ttf", context);
            case 3:
                return FontCache.getTypeface("THSarabunNew BoldItalic.ttf", context);
            default:
                // Values outside 0–3, such as -1 or 5, get the plain face, the same as 0.
                return FontCache.getTypeface("THSarabunNew.ttf", context);
        }
    }
}
