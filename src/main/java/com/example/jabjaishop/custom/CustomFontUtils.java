/*
 * Reads the jabjaiFont attribute from a TextView's XML attributes, maps its value to a
 * ThaiSansNeue typeface through FontCache and sets that typeface on the view. applyCustomFont is
 * meant to be called from the view's constructor, while the AttributeSet is still available.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class CustomFontUtils {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {

        TypedArray attributeArray = context
                .obtainStyledAttributes(attrs,
                        R.styleable.JabjaiTextView);

        // When the layout does not set jabjaiFont, getInt returns 0, so the view gets the Regular
        // face.
        int fontId = attributeArray.getInt(R.styleable.JabjaiTextView_jabjaiFont, 0);

        Typeface customFont = selectTypeface(context, fontId);
        customFontTextView.setTypeface(customFont);

        // The TypedArray is recycled only after the value is read, and must not be touched
        // afterwards.
        attributeArray.recycle();
    }

    private static Typeface selectTypeface(Context context, int font) {
        /*
        JabjaiTextView: style params Value
        0 = ThaiSansNeue-Regular (default)
        1 = ThaiSansNeue-SemiBold (Bold)
        2 = ThaiSansNeue-Italic
        3 = ThaiSansNeue-BoldItalic (BoldItalic)
         */
        switch (font) {
            case 0:
                return FontCache.getTypeface("ThaiSansNeue-Regular.ttf", context);
            case 1:
                return FontCache.getTypeface("ThaiSansNeue-SemiBold.ttf", context);
            case 2:
                return FontCache.getTypeface("ThaiSansNeue-Italic.ttf", context);
            case 3:
                return FontCache.getTypeface("ThaiSansNeue-BoldItalic.ttf", context);
            // Any value outside 0–3, for example 7, falls back to Regular, the same face as 0.
            default:
                return FontCache.getTypeface("ThaiSansNeue-Regular.ttf", context);
        }
    }
}
