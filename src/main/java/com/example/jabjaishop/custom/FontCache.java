/*
 * Loads Typeface objects from the app's assets under fonts/ and keeps them in a static map keyed
 * by file name, so each font that loads is read from assets once per process.
 */
package com.example.jabjaishop.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<> ();

    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                // A failed load returns null and stores nothing, so the next call for that name
                // tries again.
                return null;
            }
            fontCache.put(fontName, typeface);
        }
        return typeface;
    }
}
